/*
 * Lazily formats a log line reporting the hasMoreLoad flag given to the constructor, tagged with
 * the cache's cacheTag as it is when invoke runs.
 */
package web.urlcache;

import app.functions.NullaryFunction;

public final class HasMoreLoadLog implements NullaryFunction {
    public final UrlDataCache cache;
    public final boolean hasMoreLoad;

    public HasMoreLoadLog(UrlDataCache urlDataCache, boolean hasMoreLoad) {
        this.cache = urlDataCache;
        this.hasMoreLoad = hasMoreLoad;
    }

    @Override
    public final Object invoke() {
        return this.cache.cacheTag + ":: setHasMoreLoad: hasMoreLoad: " + this.hasMoreLoad;
    }
}
