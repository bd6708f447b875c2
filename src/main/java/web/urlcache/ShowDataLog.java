/*
 * With kind 0, invoke returns a log line about the cache's isGoogleSearch flag. With any other
 * kind it performs an action instead: it logs a parse-type line, lowers the common cache's
 * parseStartCount and calls updateParseType, returning Unit.
 */
package web.urlcache;

import kotlin.Unit;


import logging.Logger2;

import app.functions.NullaryFunction;

public final class ShowDataLog implements NullaryFunction {
    public final int kind;
    public final UrlDataCache cache;

    public ShowDataLog(UrlDataCache urlDataCache, int kind) {
        this.kind = kind;
        this.cache = urlDataCache;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "getShowData isLimitShowData: " + this.cache.isGoogleSearch;
            default:
                UrlDataCache.CommonCacheProxy commonCacheProxy = this.cache.commonCache;
                Logger2.Companion eventSink = Logger2.eventSink;
                UrlDataCache urlDataCache = commonCacheProxy.outer;
                eventSink.log(new NativeBtnLog(urlDataCache, 3));
                // The decrement holds the proxy's monitor because -- is a read followed by a write
                // and is not atomic on its own; updateParseType runs after the lock is released.
                synchronized (commonCacheProxy) {
                    commonCacheProxy.parseStartCount--;
                }
                commonCacheProxy.updateParseType();
                return Unit.INSTANCE;
        }
    }
}
