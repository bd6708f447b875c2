package app.sniff

import kotlinx.coroutines.CoroutineScope
import web.urlcache.UrlDataCache

/** The sniffer's working part: runs in [scope] and records into the page's current [cache]. */
class UrlSnifferCore(val scope: CoroutineScope) {
    @Volatile
    var cache: UrlDataCache? = null
}
