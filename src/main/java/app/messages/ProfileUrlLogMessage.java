/*
 * Lazily builds a log string by picking a prefix from kind (0 for purchase history, 1 for profile
 * URL, any other value for embed URL) and appending the stored value to it.
 */
package app.messages;

import free.video.downloader.converter.music.downloading.DownloadResultActivity;

import app.util.TaskResultAdapter;

public final class ProfileUrlLogMessage implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final String value;

    public ProfileUrlLogMessage(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        String concat;
        String str = this.value;
        switch (kind) {
            case 0:
                concat = "Gen purchase user id: byPurchaseHistory=";
                break;
            case 1:
                boolean z = DownloadResultActivity.batteryOptChecked;
                concat = "clExplore profileUrl: ";
                break;
            default:
                concat = "embedUrl: ";
                break;
        }
        // Every kind goes through the same concatenation, so the cases differ only in their
        // prefix.
        return TaskResultAdapter.concat(concat, str);
    }
}
