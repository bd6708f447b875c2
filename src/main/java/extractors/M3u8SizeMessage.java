/*
 * On invoke, counts the parsed m3u8 entries with items.size() and hands the count and a fixed
 * label to FormatHelper.concat; every mode value produces the same text.
 */
package extractors;

import format.FormatHelper;
import app.functions.NullaryFunction;
import java.util.ArrayList;

public final class M3u8SizeMessage implements NullaryFunction {
    public final int mode;
    public final ArrayList items;

    public M3u8SizeMessage(int mode, ArrayList items) {
        this.mode = mode;
        this.items = items;
    }

    public final Object invoke() {
        switch (this.mode) {
            default:
                return FormatHelper.concat(this.items.size(), "parse m3u8 format, size: ");
        }
    }
}
