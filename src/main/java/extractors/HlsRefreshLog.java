/*
 * Kotlin no-argument function that labels a stored string by kind. Kind 0 gives "hlsLink: " plus
 * the value, and every other kind gives "refresh mp4 link: " plus the value.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class HlsRefreshLog implements Function0 {
    public final int kind;
    public final String value;

    public HlsRefreshLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "hlsLink: " + value;
            default:
                return "refresh mp4 link: " + value;
        }
    }
}
