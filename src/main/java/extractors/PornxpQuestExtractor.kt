/*
 * Builds direct-file download items from the first video element of a page, one per source child,
 * and pushes them into the adapter cache. Parsing runs on an IO coroutine. The title comes from
 * the page's title tag and the poster from the video's poster attribute. Exceptions are caught and
 * logged through the logging trees.
 */
package extractors

import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.util3.UrlClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import R.MediaAnalytics
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import analytics.LogCategory

object PornxpQuestExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        return "pornxp.quest" == UrlClassifier.extractHost(url)
    }

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Only the exact home page URL skips parsing and just sets the button type.
        if (url == "https://pornxp.quest/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        MainScope().launch(Dispatchers.IO) {
            try {
                val results = ArrayList<ParseInfo>()
                val doc = Jsoup.parse(html)
                val title = doc.getElementsByTag("title").firstOrNull()?.text() ?: defaultTitle()
                val video = doc.getElementsByTag("video").firstOrNull()
                if (video != null) {
                    var poster = video.attr("poster")
                    // Protocol-relative URLs starting with // get the https: scheme so they become
                    // absolute.
                    if (poster.startsWith("//")) {
                        poster = "https:$poster"
                    }
                    for (source in video.getElementsByTag("source")) {
                        val src = source.attr("src")
                        // Sources with a blank src are skipped. Quality comes from the title
                        // attribute and may be empty, which gives a name ending in _.mp4.
                        if (!src.isBlank()) {
                            var videoUrl = src
                            if (videoUrl.startsWith("//")) {
                                videoUrl = "https:$videoUrl"
                            }
                            val quality = source.attr("title")
                            val info = ParseInfo(videoUrl)
                            info.name = "${title}_$quality.mp4"
                            info.thumbnailUrl = poster
                            info.mediaUrlList = arrayListOf(videoUrl)
                            info.quality = quality
                            info.fromUrl = url
                            info.fileType = 1
                            // Items are appended, so they keep document order.
                            results.add(info)
                        }
                    }
                }
                if (results.isNotEmpty()) {
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                    val cache = getAdapterResult(adapterParseHelper, url)
                    // With no cache the results are dropped. Otherwise the list replaces the
                    // cached data, and each item is then also passed to the batch processor, whose
                    // callback adds it to the same cache with the flag false.
                    if (cache != null) {
                        adapterParseHelper.adaptViaExtractors(url)
                        cache.replaceData(results.toMutableList())
                        ItemBatchProcessor.process(results, object : ItemCallback {
                            override fun onItem(info: ParseInfo) {
                                cache.addParseInfo(info, false)
                            }
                        })
                    }
                }
            } catch (e: Throwable) {
                if (Logger2.root.isLoggable(6)) {
                    // Trees visited before the first loggable one receive a null message.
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
    }
}
