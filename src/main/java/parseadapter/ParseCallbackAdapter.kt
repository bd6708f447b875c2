/*
 * Adds each item from batch processing to the task's active cache, passing false.
 */
package parseadapter

import app.downloader.parse.ParseInfo
import app.fetch.ItemCallback
import web.urlcache.UrlDataCache

class ParseCallbackAdapter(val task: UrlDataCache) : ItemCallback {
    override fun onItem(info: ParseInfo) {
        task.activeCache.addParseInfo(info, false)
    }
}
