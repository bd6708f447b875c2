/*
 * Kotlin no-argument function that labels a stored link by kind. Kind 0 returns "refreshed mp4
 * link: " plus it, and other kinds return "WebParentTag:: loadUrl: " plus it.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class RefreshedMp4LinkLog implements Function0 {
    public final String value;
    public final int kind;

    public RefreshedMp4LinkLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "refreshed mp4 link: " + value;
            default:
                return "WebParentTag:: loadUrl: " + value;
        }
    }
}
