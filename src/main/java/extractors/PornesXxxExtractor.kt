/*
 * Recognises pages from one host and turns each video page's HTML into a list of downloadable
 * files. parseHtml handles the site's root page by setting up a native "home" button and stops
 * there; for any other page it starts handleHtml on an IO coroutine. handleHtml reads the title,
 * thumbnail and ISO-8601 duration from the page's JSON-LD script and logs a poster event. It then
 * builds one ParseInfo per download link, taking the quality from the link label and the size from
 * a megabyte label. A non-empty list is written into the adapter cache proxy and then passed to
 * ItemBatchProcessor, whose callback adds each processed item to that same proxy.
 */
package extractors

import R.MediaAnalytics
import analytics.LogCategory
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import util.extractHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import media.PosterEvent
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import web.urlcache.UrlDataCache
import java.time.Duration
import org.json.JSONObject

/**
 * https://pornes.xxx/
 */
object PornesXxxExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        val host = url.extractHost()
        // This is a substring test, so subdomains and any host that contains the text match; a URL
        // with no extractable host is rejected.
        return host != null && host.contains("pornes.xxx")
    }

    override fun parseHtml(
        pageUrl: String,
        html: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        // Only these two exact root URLs count as the home page; a path, query or fragment sends
        // the page on to parsing.
        if (pageUrl == "https://pornes.xxx/" || pageUrl == "https://www.pornes.xxx/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // The launched job is not kept, so parseHtml returns before any results exist and callers
        // cannot wait for or cancel it.
        MainScope().launch(Dispatchers.IO) {
            handleHtml(html, pageUrl, adapterParseHelper)
        }
    }

    private suspend fun handleHtml(
        html: String,
        pageUrl: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        try {
            val document = Jsoup.parse(html)

            val videoJsContent = document.selectFirst("script[type=application/ld+json]")
                ?: return
            // getString throws when name or thumbnailUrl is missing, which the catch below
            // absorbs, while optString turns a missing duration into an empty string.
            val videoJsObject = JSONObject(videoJsContent.data())
            // name
            val name = videoJsObject.getString("name")
            // thumbnailUrl
            val thumbnailUrl = videoJsObject.getString("thumbnailUrl")
            // duration
            val duration = videoJsObject.optString("duration")
            // For example, "PT5M30S" parses to 330 seconds and gives 330f; an empty or malformed
            // value gives 0f.
            val totalDuration = runCatching {
                Duration.parse(duration).toSeconds().toFloat()
            }.getOrNull() ?: 0f

            Logger2.log(PosterEvent(name, thumbnailUrl, totalDuration))

            // The attribute selector compares the whole class attribute, so the same classes in
            // another order or with an extra class do not match.
            val downloadWrapper = document.selectFirst("div[class=video_download_wrapper clearfix]")
                ?: return

            val downloadItemList = arrayListOf<ParseInfo>()

            downloadWrapper.getElementsByClass("post_download_link clearfix")
                .forEach { element ->
                    val elementUrl = element.attr("href")
                    if (elementUrl.isBlank().not()) {
                        var quality = ""
                        element.getElementsByClass("link_name").firstOrNull()?.html()?.apply {
                            // A label like "Download 720p:&nbsp;" becomes "Download 720p" and then
                            // "720p".
                            quality = removeSuffix(":&nbsp;").trim()
                            // A single-word label such as "720p" is kept as it is; "Download 720p"
                            // splits into two parts and keeps "720p".
                            if (quality.split(" ").size > 1) {
                                quality = quality.split(" ").last()
                            }
                        }

                        val parseInfo = ParseInfo(elementUrl).apply {
                            // For example, the title "Clip" with quality "720p" gives
                            // "Clip_720p.mp4", and no quality gives "Clip.mp4".
                            this.name = (
                                if (quality.isBlank()) "${name}.mp4"
                                else "${name}_${quality}.mp4"
                            )
                            this.thumbnailUrl = thumbnailUrl
                            mediaUrlList = arrayListOf(elementUrl)
                            this.quality = quality
                            fromUrl = pageUrl
                            this.duration = totalDuration
                            fileType = 1
                            element.getElementsByClass("file_size").firstOrNull()
                                ?.html()?.apply {
                                    // For example, "45 MB" becomes "45", which gives 45 * 1024 *
                                    // 1024 = 47185920 bytes; a decimal such as "45.5" fails toLong
                                    // and leaves the size at 0.
                                    this.removeSuffix("MB").trim().apply {
                                        totalSize = runCatching {
                                            this.toLong() * 1024 * 1024
                                        }.getOrDefault(0L)
                                    }
                                }
                        }
                        downloadItemList += parseInfo
                    }
                }

            // A page with no usable links logs no detection and leaves the cache untouched.
            if (downloadItemList.isEmpty()) {
                return
            }

            MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, pageUrl)
            val batchResult = getAdapterResult(adapterParseHelper, pageUrl)
                ?: return

            adapterParseHelper.adaptViaExtractors(pageUrl)
            // The whole list goes into the cache first, and each item that the batch processor
            // later hands back is added again through CollectCallback.
            batchResult.replaceData(
                downloadItemList,
                false,
            )

            ItemBatchProcessor.process(downloadItemList, CollectCallback(batchResult))
        } catch (t: Throwable) {
            // Priority 6 is Android's error level. Trees that come before the first tree able to
            // log at that level get a null message.
            if (Logger2.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "handleHtml error"
                    }
                    tree.log(6, message, t)
                }
            }
        }
    }

    /**
     * Links ItemBatchProcessor to the cache proxy by adding each delivered item without changing
     * it.
     */
    class CollectCallback(
        private val cache: UrlDataCache.AdapterCacheProxy
    ): ItemCallback {
        override fun onItem(item: ParseInfo) {
            cache.addParseInfo(item, false)
        }
    }
}
