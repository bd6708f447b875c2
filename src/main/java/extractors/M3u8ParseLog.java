/*
 * Kotlin no-argument function over a list of formats whose text depends on kind. Kind 0 passes the
 * list size and the prefix "parse m3u8 format, size: " to FormatHelper.formatWithInt, and any
 * other kind returns NovaDownloader.describeIncompleteListSize for the list.
 */
package extractors;

import format.FormatHelper;

import com.synerix.android.downloader.NovaDownloader;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class M3u8ParseLog implements Function0 {
    public final int kind;
    public final ArrayList formats;

    public M3u8ParseLog(int kind, ArrayList formats) {
        this.kind = kind;
        this.formats = formats;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return FormatHelper.formatWithInt(formats.size(), "parse m3u8 format, size: ");
            default:
                return NovaDownloader.describeIncompleteListSize(formats);
        }
    }
}
