/*
 * Kotlin no-argument function that labels a stored string by kind. Kind 0 returns "refresh mp4
 * link: " plus the value, and other kinds return "WebParentTag:: interceptUrl: " plus the value.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class Mp4RefreshLog implements Function0 {
    public final String value;
    public final int kind;

    public Mp4RefreshLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "refresh mp4 link: " + value;
            default:
                return "WebParentTag:: interceptUrl: " + value;
        }
    }
}
