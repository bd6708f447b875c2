/*
 * Kotlin no-argument function that labels a stored link by kind. Kind 0 returns "refreshed normal
 * mp4 link: " plus it, and other kinds return "WebParentTag:: downloadVideo: link: " plus it.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class NormalMp4LinkLog implements Function0 {
    public final String value;
    public final int kind;

    public NormalMp4LinkLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "refreshed normal mp4 link: " + value;
            default:
                return "WebParentTag:: downloadVideo: link: " + value;
        }
    }
}
