/*
 * Captures the showDialog and forceRefresh flags at construction and, when invoked, renders them
 * with the cache tag as an onParseComplete log line; only the tag is read live from the cache.
 */
package web.urlcache;

import app.functions.NullaryFunction;

public final class ParseCompleteLog implements NullaryFunction {
    public final UrlDataCache cache;
    public final boolean showDialog;
    public final boolean forceRefresh;

    public ParseCompleteLog(UrlDataCache urlDataCache, boolean showDialog, boolean forceRefresh) {
        this.cache = urlDataCache;
        this.showDialog = showDialog;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke() {
        return this.cache.cacheTag + ":: onParseComplete: isShowDialog: " + this.showDialog + ", forceRefresh: " + this.forceRefresh;
    }
}
