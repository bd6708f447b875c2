/*
 * Extracts downloadable HLS video entries from pages on one host by reading the source tags of the
 * page's first video element, and refreshes expired stream URLs of saved tasks from the same page.
 * parseHtml works on an IO coroutine, expands each matching m3u8 source with M3u8Parser, names and
 * tags the resulting ParseInfo items, and hands them to the adapter cache proxy. When nothing is
 * found or parsing throws, it instead clears the proxy and sets a fallback button.
 * refreshExpiredUrl fetches the task's page again and copies stream fields from the first parsed
 * item whose URL contains the task's key path segment.
 */
package extractors

import R.MediaAnalytics
import android.os.Bundle
import com.synerix.android.downloader.db.task.NovaTask
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import analytics.LogCategory
import analytics.Analytics
import web.urlcache.UrlDataCache

object MultiM3u8SourceInVideoExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        // This is a substring match on the host, so subdomains and any host containing the text
        // also qualify; a URL with no extractable host is rejected.
        return (UrlClassifier.extractHost(url) ?: return false).contains("xxxbp.tv")
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        // Only these two exact home URLs get the home button and skip parsing; the same host with
        // a path or query falls through.
        if (url == "https://www.xxxbp.tv/" || url == "https://xxxbp.tv/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // Without a host, nothing is parsed and no fallback button is set.
        val host = UrlClassifier.extractHost(url) ?: return
        // The work runs on IO in a new MainScope that is not kept, so parseHtml returns before any
        // result is ready and nothing here cancels the job.
        MainScope().launch(Dispatchers.IO) {
            val result = mutableListOf<ParseInfo>()
            try {
                val doc = Jsoup.parse(html)
                // Only the first video element is examined; a page without one yields an empty
                // result and takes the fallback branch.
                doc.getElementsByTag("video").firstOrNull()?.let { vd ->
                    val coverUrl = parseThumbnail(html)
                    val sources = vd.getElementsByTag("source")
                    val videoTitleTmp = parseTitle(html)
                    val videoDurationSec = parseDuration(html)
                    Logger2.log { "duration=$videoDurationSec, title=$videoTitleTmp, cover=$coverUrl" }
                    for (source in sources) {
                        val src = source.attr("src")
                        val label = source.attr("title").takeUnless {
                            it.isBlank() // 防止标签没有 title 属性
                        } ?: source.attr("label")
                        val type = source.attr("type")
                        if (type == "application/vnd.apple.mpegurl" || src.contains(".m3u8")) {
                            // Among HLS sources, only those whose label contains auto in any case
                            // are expanded; labels such as 720p are skipped, while Auto passes.
                            if (!label.contains("auto", ignoreCase = true)) continue
                            adapterParseHelper.adaptViaExtractors(url)
                            // The page duration is passed as a fallback, and a null return adds
                            // nothing for this source.
                            val items = M3u8Parser(src, url, fallbackDurationSec = videoDurationSec).parseMediaItems()
                            if (items != null) {
                                items.forEach { item ->
                                    val name = item.quality.let {
                                        // A quality of 720p with the title Clip gives
                                        // Clip_720p.mp4, while a null or blank quality gives
                                        // Clip.mp4.
                                        if (it.isNullOrBlank().not()) {
                                            "${videoTitleTmp}_${item.quality}.mp4"
                                        } else {
                                            "${videoTitleTmp}.mp4"
                                        }
                                    }
                                    item.name = name
                                    item.dataSource = "link_parse==$host"
                                    // Negative sizes are clamped to zero.
                                    if (item.totalSize < 0) item.totalSize = 0L
                                    item.specifiesDialog = "dialog_adapter"
                                    item.extractorSource = MultiM3u8SourceInVideoExtractor::class.simpleName.toString()
                                    Analytics.record("server===$host", url)
                                    // File type 3 items are left out of the result
                                    if (item.fileType != 3) {
                                        item.thumbnailUrl = coverUrl
                                        // Inserting at index 0 puts later items ahead of earlier
                                        // ones, so the result ends up in reverse parse order.
                                        result.add(0, item)
                                    }
                                }
                                Logger2.log { "parsed items: $result" }
                            }
                        }
                    }
                }
                // An empty result clears the proxy with an empty set and switches to the fallback
                // button, the same as the error path.
                if (result.isEmpty()) {
                    getAdapterResult(adapterParseHelper, url)?.let {
                        it.replaceData(LinkedHashSet())
                        adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                } else {
                    MediaAnalytics.logDetectSuccess(
                        fromType = LogCategory.ADAPTER,
                        link = url,
                    )
                    val adapterHelper = getAdapterResult(adapterParseHelper, url)
                    adapterHelper?.let {
                        // The proxy first receives the whole set, and then ItemBatchProcessor is
                        // given the same list with a ResultCallback bound to this proxy.
                        it.replaceData(result.toSet())
                        ItemBatchProcessor.process(items = result, callback = ResultCallback(it))
                    }
                }
            } catch (e: Throwable) {
                // Level 6 is used for errors, and message is set at the first tree that accepts
                // that level; every tree is still called, so earlier trees get a null message.
                if (Logger2.isLoggable(6)) {
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
                // Any throwable, including one from the parser, leaves the proxy emptied and the
                // fallback button shown.
                getAdapterResult(adapterParseHelper, url)?.let {
                    it.replaceData(LinkedHashSet())
                    adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.log { "refreshExpiredUrl task: $task" }
        // Tasks with no page URL, or tasks not marked m3u8, are left unchanged.
        val fromUrl = task.fromUrl ?: return
        if (!task.isM3u8) {
            return
        }
        runCatching {
            val bodyStr = fetchBody(fromUrl, null)
            if (bodyStr == null) {
                // runCatching is inline, so this return exits refreshExpiredUrl itself and nothing
                // is logged.
                return
            }
            var isRefreshed = false
            val doc = Jsoup.parse(bodyStr)
            val videoDoc = doc.getElementsByTag("video").firstOrNull() ?: return
            val sources = videoDoc.getElementsByTag("source")
            val urlParts = task.sourceUrl.substringBefore("?")
                .split("/")
            val searchKey = urlParts[urlParts.size - 2]
            for (element in sources) {
                val src = element.attr("src")
                val type = element.attr("type")
                if (type == "application/vnd.apple.mpegurl" || src.contains(".m3u8")) {
                    // Only sources whose URL contains the key are parsed, and the first of their
                    // items whose source URL also contains it is used.
                    if (!src.contains(searchKey)) continue
                    M3u8Parser(src, fromUrl).parseMediaItems()?.firstOrNull {
                        it.sourceUrl.contains(searchKey)
                    }?.let { item ->
                        Logger2.log { "refreshed item: $item" }
                        task.sourceUrl = item.sourceUrl
                        task.mediaUrlList = item.mediaUrlList
                        // The item's payload is stored as the key, and its extractorName as the
                        // IV.
                        task.encryptKey = item.payload
                        task.encryptionIV = item.extractorName
                        isRefreshed = true
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true
                        EventAgent.logEventWithBundle(
                            Bundle().apply {
                                putString("site", UrlClassifier.extractHost(fromUrl))
                            },
                            "web_download_refreshed_url_start"
                        )
                    }
                    // The loop stops after the first source that produced a match; otherwise later
                    // matching sources are tried.
                    if (isRefreshed) return
                }
            }
        }.onFailure {
            if (Logger2.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(6, message, it)
                }
            }
        }
    }

    private class ResultCallback(val proxy: UrlDataCache.AdapterCacheProxy) : ItemCallback {
        /**
         * Each item is added to the proxy with false as the second argument.
         */
        override fun onItem(info: ParseInfo) {
            proxy.addParseInfo(info, false)
        }
    }
}
