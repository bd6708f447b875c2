/*
 * Kotlin no-argument function that, when invoked, passes the stored itag and the prefix "find by
 * itag: " to FormatHelper.formatWithInt.
 */
package extractors;

import format.FormatHelper;

import kotlin.jvm.functions.Function0;

public final class FindByItagLog implements Function0 {
    public final int itag;

    public FindByItagLog(int itag) {
        this.itag = itag;
    }

    @Override
    public Object invoke() {
        return FormatHelper.formatWithInt(itag, "find by itag: ");
    }
}
