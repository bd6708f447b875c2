/*
 * Adds each item delivered by a batch processor to the host's active cache, passing the flag
 * false.
 */
package parseadapter

import app.downloader.parse.ParseInfo
import app.fetch.ItemCallback
import web.urlcache.UrlDataCache

class ItemDisplayCallback(private val host: UrlDataCache) : ItemCallback {
    override fun onItem(info: ParseInfo) {
        host.getActiveCache().addParseInfo(info, false)
    }
}
