/*
 * Produces the getAd log line, built when invoked, which says the cached ad is valid and is
 * returned, using the provider's ad type and unit id, the tag and the ad.
 */
package ad.provider;

import app.functions.NullaryFunction;
import app.background.TextBuilder;

/** getAd cache-hit message. */
public final class CacheHitMessage implements NullaryFunction {
    public final AdProvider state;
    public final String tag;
    public final Ad cachedAd;

    public CacheHitMessage(AdProvider state, String tag, Ad cachedAd) {
        this.state = state;
        this.tag = tag;
        this.cachedAd = cachedAd;
    }

    @Override
    public final Object invoke() {
        AdProvider state = this.state;
        // The ad is appended through StringBuilder.append(Object), so it appears as its toString
        // text, or as "null".
        return TextBuilder.concatFive(state.adType, "(", state.adUnitId, ")(", this.tag).append(") getAd: is valid, return cache(").append(this.cachedAd).append(")").toString();
    }
}
