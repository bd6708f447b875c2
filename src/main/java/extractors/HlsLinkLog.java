/*
 * Kotlin no-argument function that prefixes a stored string according to kind. Kind 0 yields
 * "hlsLink: " plus the value, and any other kind yields "refreshed url: " plus the value.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class HlsLinkLog implements Function0 {
    public final int kind;
    public final String value;

    public HlsLinkLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "hlsLink: " + value;
            default:
                return "refreshed url: " + value;
        }
    }
}
