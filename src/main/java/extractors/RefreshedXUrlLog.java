/*
 * Kotlin no-argument function that labels a stored URL by kind. Kind 0 gives "refreshed xUrl: ",
 * kind 1 gives "WebParentTag:: adaptUniteViaExtractors: ", and any other kind gives
 * "WebParentTagnova1:: interceptUrl: url: ", each followed by the value.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class RefreshedXUrlLog implements Function0 {
    public final String value;
    public final int kind;

    public RefreshedXUrlLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "refreshed xUrl: " + value;
            case 1:
                return "WebParentTag:: adaptUniteViaExtractors: " + value;
            default:
                return "WebParentTagnova1:: interceptUrl: url: " + value;
        }
    }
}
