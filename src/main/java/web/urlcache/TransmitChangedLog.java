/*
 * Builds an isTransmitChanged log line from the captured forceRefresh flag and from isStartParsed,
 * which is evaluated when invoke runs rather than when the object is created.
 */
package web.urlcache;

import app.functions.NullaryFunction;

public final class TransmitChangedLog implements NullaryFunction {
    public final UrlDataCache cache;
    public final boolean forceRefresh;

    public TransmitChangedLog(UrlDataCache urlDataCache, boolean forceRefresh) {
        this.cache = urlDataCache;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke() {
        return this.cache.cacheTag + ":: isTransmitChanged: isForceRefresh: " + this.forceRefresh + ", isSetStartParse: " + this.cache.isStartParsed();
    }
}
