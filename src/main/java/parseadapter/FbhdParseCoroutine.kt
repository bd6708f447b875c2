/*
 * Feeds a batch of parsed items into the host's active cache, but only while the assist's
 * lastVideoId still equals this batch's timeline key. The key is checked once before processing
 * and again for each item.
 */
package parseadapter

import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import web.urlcache.UrlDataCache

class FbhdParseCoroutine(
    val assist: WebTimelineAssist,
    val timelineKey: String?,
    val infos: List<ParseInfo>,
    val host: UrlDataCache
) {
    suspend fun run() {
        if (assist.lastVideoId != timelineKey) return
        ItemBatchProcessor.process(infos, MatchingItemCallback(assist, timelineKey, host))
    }

    internal class MatchingItemCallback(
        val assist: WebTimelineAssist,
        val timelineKey: String?,
        val host: UrlDataCache
    ) : ItemCallback {
        override fun onItem(info: ParseInfo) {
            if (assist.lastVideoId != timelineKey) return
            host.getActiveCache().addParseInfo(info, true)
        }
    }
}
