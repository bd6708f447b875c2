/*
 * Kotlin no-argument function that labels a stored URL by kind. Kind 0 gives "refreshed videoUrl:
 * ", kind 1 gives "normal mp4 link: ", and any other kind gives "WebParentTag::
 * adaptViaExtractors: ", each followed by the value.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class VideoUrlLog implements Function0 {
    public final int kind;
    public final String value;

    public VideoUrlLog(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "refreshed videoUrl: " + value;
            case 1:
                return "normal mp4 link: " + value;
            default:
                return "WebParentTag:: adaptViaExtractors: " + value;
        }
    }
}
