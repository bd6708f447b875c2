/*
 * Deferred log message: invoke builds a line from the cache's tag and the parse info that
 * onDataChanged ignores, so the string is built when invoke is called rather than at construction.
 */
package web.urlcache;

import app.downloader.parse.ParseInfo;

import app.functions.NullaryFunction;

public final class DataChangedLog implements NullaryFunction {
    public final UrlDataCache cache;
    public final ParseInfo info;

    public DataChangedLog(UrlDataCache urlDataCache, ParseInfo parseInfo) {
        this.cache = urlDataCache;
        this.info = parseInfo;
    }

    @Override
    public final Object invoke() {
        return this.cache.cacheTag + " onDataChanged: ignore info " + this.info;
    }
}
