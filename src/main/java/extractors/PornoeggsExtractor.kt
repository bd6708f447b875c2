/*
 * Finds HLS playlist links in the data-hls attributes of a page's first video#mediaPlayer element.
 * It hands each link to M3u8Parser, either to build download items for the adapter cache or to
 * refresh a saved task whose link expired. parseHtml also reads duration and title from the page's
 * JSON-LD block through parseMetadata and parseDurationString. Parsing runs on an IO coroutine,
 * and failures in either path are caught and logged rather than thrown.
 */
package extractors

import android.os.Bundle
import android.text.TextUtils
import app.downloader.parse.ParseInfo
import app.fetch.M3u8Parser
import app.player.bridge.LazyMessageSupplier
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webdownload.LinkLogMessage
import app.webview.HlsLinkLogSupplier
import app.webview.LazyMiscLogMessage
import billing.core.LogMessageSupplier
import billing.core.ParseLogMessage
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import R.MediaAnalytics
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Attribute
import org.jsoup.nodes.Document
import java.time.Duration
import kotlin.jvm.internal.Ref
import parseadapter.AdapterParseHelper
import analytics.Analytics
import analytics.LogCategory

object PornoeggsExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        // Matches only when the extracted host equals this exact name, so the host without its www
        // prefix is not supported.
        return "www.pornoeggs.com" == UrlClassifier.extractHost(url)
    }

    /**
     * Runs only for m3u8 tasks that still have their page URL. It refetches the page, re-parses
     * each playlist and copies into the task the first variant whose URL shares the old variant's
     * directory name. If no variant matches, the task is left unchanged.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.root.log(LazyMessageSupplier(task, 2))
        val fromUrl = task.fromUrl
        if (fromUrl == null || !task.isM3u8) {
            return
        }
        try {
            val html = fetchBody(fromUrl, null)
            html ?: return
            val doc = Jsoup.parse(html)
            // A missing player element yields an empty attribute list, so the loop does nothing.
            for (attribute in doc.selectFirst("video[id=mediaPlayer]")?.attributes() ?: emptyList<Attribute>()) {
                if (attribute.key.startsWith("data-hls") && attribute.value.contains(".m3u8")) {
                    val m3u8Url = attribute.value
                    Logger2.root.log(LinkLogMessage(m3u8Url, 2))
                    val isHd = TextUtils.isDigitsOnly(attribute.key.removePrefix("data-hls-src"))
                    val m3u8Parser = M3u8Parser(m3u8Url, fromUrl)
                    val mediaList = m3u8Parser.parseMediaItems()
                    if (mediaList != null) {
                        // The directory right before the file name identifies the variant to refresh
                        val urlWithoutQuery = task.sourceUrl.split("?").first()
                        val pathSegments = urlWithoutQuery.split("/")
                        // Example: a path ending /v/720p/index.m3u8?t=1 loses its query and yields
                        // 720p as the second-to-last segment. A sourceUrl with no slash throws
                        // here and ends in the catch below.
                        val lastSegment = pathSegments[pathSegments.size - 2]
                        val matched = mediaList.firstOrNull {
                            it.sourceUrl.contains(lastSegment)
                        }
                        // When this playlist has no matching variant, the next data-hls attribute
                        // is tried; break stops after the first match.
                        matched ?: continue
                        Logger2.root.log(LogMessageSupplier(matched, 2))
                        task.sourceUrl = matched.sourceUrl
                        task.mediaUrlList = matched.mediaUrlList
                        task.encryptKey = matched.payload
                        task.encryptionIV = matched.extractorName
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true
                        EventAgent.logEventWithBundle(
                            Bundle().apply { putString("site", UrlClassifier.extractHost(fromUrl)) },
                            "web_download_refreshed_url_start"
                        )
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            // Every tree gets the log call, but trees visited before the first loggable one
            // receive a null message.
            if (Logger2.root.isLoggable(6)) {
                var message: String? = null
                for (tree in Logger2.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(6, message, e)
                }
            }
        }
    }

    override fun parseHtml(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Only the exact home page URL skips parsing and just sets the button type.
        if (url == "https://www.pornoeggs.com/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // launch returns at once, so results reach the cache later from the IO thread and errors
        // are only logged.
        MainScope().launch(Dispatchers.IO) {
            try {
                val results = ArrayList<ParseInfo>()
                val doc = Jsoup.parse(html)
                val thumbnail = parseThumbnail(html)
                val metadata = parseMetadata(doc)
                val duration = metadata.first
                val title = metadata.second
                Logger2.root.log(ParsedVideoSummaryLog(duration, title, thumbnail))
                for (attribute in doc.selectFirst("video[id=mediaPlayer]")?.attributes() ?: emptyList<Attribute>()) {
                    if (attribute.key.startsWith("data-hls") && attribute.value.contains(".m3u8")) {
                        val m3u8Url = attribute.value
                        Logger2.root.log(HlsLinkLogSupplier(m3u8Url, 4))
                        // Example: key data-hls-src720 gives 720, which is all digits and becomes
                        // 720p. TextUtils.isDigitsOnly is true for an empty string, so a bare
                        // data-hls-src key gives p.
                        var quality = attribute.key.removePrefix("data-hls-src")
                        if (TextUtils.isDigitsOnly(quality)) {
                            quality += "p"
                        }
                        val m3u8Parser = M3u8Parser(m3u8Url, url, fallbackDurationSec = duration)
                        val mediaList = m3u8Parser.parseMediaItems()
                        if (mediaList != null) {
                            // Each item gets the page's duration, quality and a title-based file
                            // name, and the analytics record fires per item, even for items then
                            // dropped.
                            for (info in mediaList) {
                                info.duration = duration
                                info.quality = quality
                                info.name = "${title}_$quality.mp4"
                                info.dataSource = "link_parse==${UrlClassifier.extractHost(url)}"
                                info.extractorSource = "PornoeggsExtractor"
                                info.specifiesDialog = "dialog_adapter"
                                Analytics.record("server===pornoeggs", url)
                                // Items of file type 3 are not kept. The rest are inserted at
                                // index 0, so the final list is in reverse of discovery order.
                                if (info.fileType != 3) {
                                    info.thumbnailUrl = thumbnail
                                    results.add(0, info)
                                }
                            }
                        }
                    }
                }
                if (results.isNotEmpty()) {
                    Logger2.root.log(ParseLogMessage(results, 2))
                    MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                    // If no cache exists for this URL, the results are discarded.
                    val cache = getAdapterResult(adapterParseHelper, url)
                    if (cache != null) {
                        adapterParseHelper.adaptViaExtractors(url)
                        cache.replaceData(results.toMutableList())
                    }
                }
            } catch (e: Throwable) {
                if (Logger2.root.isLoggable(6)) {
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

    /**
     * Title starts as defaultTitle() and duration as 0. The name is read before the duration, so a
     * JSON block with a name but a missing or bad duration keeps the name and a zero duration.
     */
    private fun parseMetadata(doc: Document): Pair<Float, String> {
        val duration = Ref.FloatRef()
        var title = defaultTitle()
        try {
            val jsonText = doc.selectFirst("script[type=application/ld+json]")?.data()
            if (!jsonText.isNullOrEmpty() && !jsonText.isBlank()) {
                val json = JSONObject(jsonText)
                title = json.getString("name")
                duration.element = parseDurationString(json.getString("duration"))
                Logger2.root.log(LazyMiscLogMessage(duration, 7))
            }
        } catch (e: Throwable) {
            // Metadata is optional; keep whatever was read so far
        }
        return Pair(duration.element, title)
    }

    /**
     * Example: T1M30S gains a P prefix to become PT1M30S, which is 90 seconds; null or unparsable
     * text gives 0.
     */
    private fun parseDurationString(durationStr: String?): Float {
        return durationStr?.runCatching {
            val normalized = if (durationStr.startsWith('T')) "P${durationStr.trim()}" else durationStr
            Duration.parse(normalized).toSeconds().toFloat()
        }?.getOrDefault(0f) ?: 0f
    }
}
