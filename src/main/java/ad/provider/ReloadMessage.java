/*
 * Builds one of two log strings when invoke is called. Kind 0 reports that reloadAd failed for a
 * provider and gives the error's message. Any other kind logs a video URL found while parsing a
 * memory video list, prefixed by the cache's tag.
 */
package ad.provider;

import app.background.PathBuilder;
import app.functions.NullaryFunction;
import java.io.Serializable;
import web.urlcache.UrlDataCache;

/** reloadAd failure message and a memory video list parse message. */
public final class ReloadMessage implements NullaryFunction {

    public final int kind;
    public final Object first;
    public final Serializable second;

    /**
     * The parameter order differs from the field order, with second passed before first; kind 0
     * expects an AdProvider and a Throwable, other kinds a UrlDataCache and a String.
     */
    public ReloadMessage(int kind, Serializable second, Object first) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AdProvider provider = (AdProvider) first;
                Throwable error = (Throwable) second;
                AdType adType = provider.adType;
                String adUnitId = provider.adUnitId;
                String message = error.getMessage();
                // Carries no call tag, unlike the other provider messages; a null error message is
                // rendered as "null" by string concatenation.
                return adType + "(" + adUnitId + ") reloadAd: load failed, error=" + message;
            default:
                UrlDataCache cache = (UrlDataCache) first;
                String videoUrl = (String) second;
                return PathBuilder.join(cache.cacheTag, " parseMemoryVideoList: videoUrl: ", videoUrl);
        }
    }
}
