/*
 * Builds, on invoke, a log line that pairs a title with the cover URL from the proxy's extra info,
 * prefixed by the cache tag; the tag and extra info are read when the line is produced.
 */
package web.urlcache;

import app.functions.NullaryFunction;

public final class ExtraInfoLog implements NullaryFunction {
    public final UrlDataCache cache;
    public final String title;
    public final UrlDataCache.CommonCacheProxy proxy;

    public ExtraInfoLog(UrlDataCache urlDataCache, String title, UrlDataCache.CommonCacheProxy commonCacheProxy) {
        this.cache = urlDataCache;
        this.title = title;
        this.proxy = commonCacheProxy;
    }

    @Override
    public final Object invoke() {
        String str = this.cache.cacheTag;
        ParseExtraInfo parseExtraInfo = this.proxy.extraInfo;
        // When extraInfo is absent, the line shows coverUrl=null instead of failing.
        String coverUrl = parseExtraInfo != null ? parseExtraInfo.coverUrl : null;
        return str + ":: applyExtraInfo: title=" + this.title + ", coverUrl=" + coverUrl;
    }
}
