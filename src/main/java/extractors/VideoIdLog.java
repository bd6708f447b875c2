/*
 * Kotlin no-argument function that labels a stored string by kind. Kind 0 returns "videoId: " plus
 * the value, and other kinds return "refreshed quality url: " plus it.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class VideoIdLog implements Function0 {
    public final int kind;
    public final String value;

    public VideoIdLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "videoId: " + value;
            default:
                return "refreshed quality url: " + value;
        }
    }

}
