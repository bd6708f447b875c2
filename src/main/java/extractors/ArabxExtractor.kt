/*
 * Pairs two browser events for one video site. When page HTML arrives, parseHtml scrapes the
 * title, thumbnail and duration into the shared lastData. When a master.m3u8 request from a page
 * on that host is seen, canHandleTask claims the cache, parses the playlist on an IO coroutine and
 * publishes the variants, decorated with that page data. lastData is reused only if its url equals
 * the cache's page url, so the HTML must be parsed before the playlist request for titles and
 * posters to appear. Otherwise defaultTitle() and a zero duration are used.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import app.fetch.ItemBatchProcessor
import app.fetch.M3u8Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import app.downloader.parse.ParseInfo
import parseadapter.AdapterParseHelper
import ad.provider.LazyMessage
import R.MediaAnalytics
import web.urlcache.ParseType
import web.urlcache.UrlDataCache
import app.util3.UrlClassifier

object ArabxExtractor : BaseExtractor() {
    /**
     * Holds only the most recent page's data; each successful parseHtml overwrites it, and a
     * failed parse leaves the previous value in place.
     */
    private var lastData: ArabxData? = null

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // The home page is not scraped: it only sets the button type, and lastData stays
        // untouched.
        if (url == "https://www.arabx.cam/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        try {
            val title = parseTitle(html)
            val screenshot = parseThumbnail(html)
            val duration = parseDuration(html)
            Logger2.debug(HtmlDurationMessage(title, screenshot, duration))
            lastData = ArabxData(url, title, screenshot, duration)
        } catch (e: Throwable) {
            // Any scraping failure is swallowed. The error goes to every logging tree, and the
            // message is set only once a tree at that level accepts it.
            if (Logger2.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "handleHtml error"
                    }
                    tree.log(6, message, e)
                }
            }
        }
    }

    /**
     * Returns true as soon as the task is claimed, while the playlist is parsed and published
     * later on the background coroutine, so results are not ready when this returns.
     */
    override fun canHandleTask(cache: UrlDataCache, url: String): Boolean {
        cache ?: return false
        val cacheUrl = cache.url
        val urlHost = UrlClassifier.extractHost(cacheUrl)
        // Both conditions must hold: the page is on the site's host and the request is the master
        // playlist. Any other pair returns false without touching the cache.
        if (urlHost != "www.arabx.cam" || !url.contains("master.m3u8")) {
            return false
        }
        Logger2.debug(LazyMessage(cacheUrl, url))
        // Earlier parse state in this cache is cleared before the async fill, so results from a
        // previous detection are discarded before new ones arrive.
        cache.setParseType(ParseType.ADAPTER, true)
        cache.urlInfo.reset()
        cache.activeCache.resetCache()
        // Page data is only reused when it was captured for the same page
        val data = lastData.takeIf { it?.url == cacheUrl }
        MainScope().launch(Dispatchers.IO) {
            val mediaList = ArrayList<ParseInfo>()
            val dur = data?.duration ?: 0f
            val parseMediaItems = M3u8Parser(url, cacheUrl, null, dur).parseMediaItems()
            if (parseMediaItems != null) {
                // Each variant is named title_quality.mp4, so title "Clip" with quality "720p"
                // gives "Clip_720p.mp4". Negative sizes are clamped to 0, and the analytics record
                // fires once per variant.
                parseMediaItems.forEach { media ->
                    media.name = "${data?.title ?: defaultTitle()}_${media.quality}.mp4"
                    media.dataSource = "link_parse==" + UrlClassifier.extractHost(cacheUrl)
                    if (media.totalSize < 0L) {
                        media.totalSize = 0L
                    }
                    media.specifiesDialog = "dialog_adapter"
                    Analytics.record("server===arabx", cacheUrl)
                    // Variants with fileType 3 are dropped. The rest get the page poster, plus the
                    // page duration when the parser gave no positive one.
                    if (media.fileType != 3) {
                        media.thumbnailUrl = data?.poster
                        if (media.duration <= 0f) {
                            media.duration = data?.duration ?: 0f
                        }
                        // Inserting at index 0 reverses the parser's order, so the last parsed
                        // variant ends up first.
                        mediaList.add(0, media)
                    }
                }
                Logger2.debug(M3u8SizeReport(0, mediaList))
            }
            val activeCache = cache.activeCache
            // When nothing usable was found, the cache still ends with an explicit empty set.
            if (mediaList.isNotEmpty()) {
                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, cacheUrl)
                // The full set is stored first, then each item is added again through the batch
                // processor with the flag false.
                activeCache.replaceData(mediaList.toMutableSet())
                ItemBatchProcessor.process(mediaList) {
                    activeCache.addParseInfo(it, false)
                }
            } else {
                activeCache.replaceData(mutableSetOf())
            }
        }
        return true
    }

    override fun isSupportedUrl(url: String): Boolean {
        // Exact host match only, so other subdomains of the site return false.
        return UrlClassifier.extractHost(url) == "www.arabx.cam"
    }

    /**
     * Snapshot of one page's scraped data, tied to the page url it came from. Title and poster are
     * nullable when the page lacks them.
     */
    data class ArabxData(
        val url: String,
        val title: String?,
        val poster: String?,
        val duration: Float
    )
}
