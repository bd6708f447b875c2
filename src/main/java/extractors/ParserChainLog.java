/*
 * Kotlin no-argument function over a list of formats whose text depends on kind. Kind 0 sends the
 * list size and the prefix "parse m3u8 format, size: " to FormatHelper.formatWithInt, and other
 * kinds return "getParserChain >>> " followed by the list's toString.
 */
package extractors;

import format.FormatHelper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ParserChainLog implements Function0 {
    public final int kind;
    public final ArrayList formats;

    public ParserChainLog(int kind, ArrayList formats) {
        this.kind = kind;
        this.formats = formats;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return FormatHelper.formatWithInt(formats.size(), "parse m3u8 format, size: ");
            default:
                return "getParserChain >>> " + formats;
        }
    }
}
