/*
 * Handles a finished timeline load by logging it and clearing the loading flag. If the request is
 * still the newest, it merges new items into the shared result set and starts a background pass
 * that adds them to the cache. It then replaces the cache data with the accumulated set.
 */
package parseadapter

import analytics.Analytics
import app.downloader.parse.ParseInfo
import app.ui.download.DownloadListLoaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger2
import web.urlcache.UrlDataCache
import java.util.concurrent.CopyOnWriteArraySet

class TimelineSyncCallback(
    private val host: UrlDataCache,
    private val assist: WebTimelineAssist,
    private val timelineKey: String,
    private val results: CopyOnWriteArraySet<ParseInfo>,
    private val cacheKey: String
) : (Boolean, List<ParseInfo>?) -> Unit {
    override fun invoke(loaded: Boolean, infos: List<ParseInfo>?) {
        Logger2.a(DownloadListLoaded(loaded, infos))
        // The flag is cleared before the staleness check, so loading also ends for stale results.
        host.getActiveCache().setLoading(false)
        // A newer request has replaced this one; drop its results.
        if (assist.lastVideoId != timelineKey) return
        if (infos != null) {
            results.addAll(infos)
            Analytics.record(cacheKey, host.url)
            GlobalScope.launch(Dispatchers.IO) {
                FbhdParseCoroutine(
                    assist, timelineKey, infos, host
                ).run()
            }
        }
        // This also runs when infos is null, which republishes the set unchanged.
        host.getActiveCache().replaceData(results, false, true)
    }
}
