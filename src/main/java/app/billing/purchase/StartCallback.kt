package app.billing.purchase

import app.functions.NullaryFunction
import web.urlcache.CacheState
import web.urlcache.UrlDataCache

/**
 * Called when a common parse of [cache]'s page starts (kind 2, the one the parse callers use):
 * raises the count of running common parses and shows the page as busy. ShowDataLog(cache, 1)
 * lowers the count again, and updateParseType completes the state once none is running.
 */
class StartCallback(@JvmField val cache: UrlDataCache, @JvmField val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        val commonCache = cache.commonCache
        synchronized(commonCache) {
            commonCache.parseStartCount++
        }
        synchronized(cache) {
            cache.cacheState = CacheState.START
        }
        cache.onUpdate(cache)
        return Unit
    }
}
