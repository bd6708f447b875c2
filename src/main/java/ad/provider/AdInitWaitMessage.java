/*
 * Builds one of two log strings when invoke is called. Kind 0, set by the loader constructor, says
 * a loader's factory load has finished waiting for ad SDK init. Kind 1 announces the start of
 * Twitter parsing with a URL and its entrance type.
 */
package ad.provider;

import app.download.link.EntranceType;
import app.functions.NullaryFunction;

/** Log messages for the end of the ad SDK init wait and for the start of Twitter parsing. */
public final class AdInitWaitMessage implements NullaryFunction {

    /**
     * Is 0 or 1, fixed by the constructor that ran; invoke treats any value other than 0 as kind 1
     * and then casts source to EntranceType.
     */
    public final int kind;

    public AdInitWaitMessage(AdLoader2 loader, String tag) {
        this.kind = 0;
        this.source = loader;
        this.tag = tag;
    }

    public final Object source;
    public final String tag;

    /**
     * Here tag holds the URL being parsed, not a loader tag.
     */
    public AdInitWaitMessage(String tag, EntranceType linkFrom) {
        this.kind = 1;
        this.tag = tag;
        this.source = linkFrom;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((AdLoader2) source).getTag() + "(" + tag + ") factory load: finish waiting ad sdk init";
            default:
                EntranceType linkFrom = (EntranceType) source;
                return "start parseTwitter url is " + tag + " linkFrom: " + linkFrom + " =>";
        }
    }
}
