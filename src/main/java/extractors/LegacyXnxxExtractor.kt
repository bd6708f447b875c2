/*
 * Extracts downloadable streams for one host from inline setter calls in the page script, and
 * later refreshes expired links for saved tasks. parseHtml marks non-video pages as adapter "home"
 * pages. It requires at least one of three setters to yield a URL, then builds ParseInfo items on
 * the IO dispatcher: HLS variants from the parsed m3u8 first, otherwise direct low and high mp4
 * links. The results replace the adapter cache returned by getAdapterResult; an empty result or
 * any throwable clears it instead. refreshExpiredUrl refetches the page and swaps in a new source
 * URL only when it matches the task's existing one.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.os.Bundle
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.fetch.M3u8Parser
import app.downloader.parse.ParseInfo
import app.webview.LazyWebLogMessage
import app.player.ServerParseMessageSupplier
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import java.util.regex.Pattern

/**
 * Handles legacy `xnxx` sites which expose HLS/mp4 streams via inline setter calls, e.g.
 * `setVideoHLS("https://.../index.m3u8")` and `setVideoUrlHigh('https://.../video.mp4')`.
 */
object LegacyXnxxExtractor : BaseExtractor() {

    /**
     * This is a substring match, so any host containing the name, including subdomains, is
     * supported.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url) ?: return false
        return host.contains("xnxx.health")
    }

    /**
     * Collects every non-empty value passed as the first quoted argument to set<keyword>(...), in
     * page order. The backreference makes the closing quote match the opening one, so a value may
     * contain the other kind of quote; for example, setVideoTitle("It's here") yields It's here.
     */
    private fun extractSetValues(html: String, keyword: String): List<String> {
        val pattern = Regex("set$keyword\\s*\\(\\s*(['\"])(?<value>(?:(?!\\1).)+)\\1")
        return pattern
            .findAll(html)
            .map { it.groups["value"]?.value.orEmpty() }
            .toList()
    }

    override fun parseHtml(url: String, html: String, helper: AdapterParseHelper) {
        val host = UrlClassifier.extractHost(url)
        // The video-page check runs only for the exact bare host; a host that merely contains the
        // name skips it.
        if (host == "xnxx.health") {
            // Check if the URL points to a video detail page
            val videoIdRegex = Pattern.compile("https?://xnxx\\.health/video-?([0-9a-z]+)/")
            val matcher = videoIdRegex.matcher(url)
            val videoId = if (matcher.find()) matcher.group(1) else null

            // Without a video id this is not a video page
            if (videoId == null || videoId.isBlank()) {
                helper.setParseBtnType(parseType = "adapter", btnPosition = "nativeBtn", fromType = "home")
                return
            }
        }

        // The page counts as handled as soon as any one setter yields a non-blank URL. The values
        // themselves are looked up again inside the coroutine.
        val setters = listOf("setVideoHLS", "setVideoUrlLow", "setVideoUrlHigh")
        var handled = false
        for (setter in setters) {
            val candidate = findScriptUrl(html, setter)
            if (!candidate.isNullOrBlank()) {
                handled = true
                break
            }
        }
        if (!handled) {
            // Pages with none of these setters fall back to common parsing, tagged "other xnxx",
            // and a log entry is written.
            helper.setParseBtnType(parseType = "common", btnPosition = "nativeBtn", fromType = "other xnxx")
            Logger2.log(ServerParseMessageSupplier(5))
            return
        }

        helper.adaptViaExtractors(url)
        // The coroutine runs on Dispatchers.IO from a fresh MainScope that is not kept anywhere.
        // parseHtml returns without waiting for the result.
        MainScope().launch(Dispatchers.IO) {
            try {
                val result = ArrayList<ParseInfo>()
                val duration = parseOgDuration(html)
                // The first non-blank value wins. The title comes from the setVideoTitle value,
                // then parseTitle. The thumbnail comes from parseThumbnail, then ThumbUrl, then
                // ThumbUrl169.
                var title = extractSetValues(html, "VideoTitle").firstOrNull()
                if (title.isNullOrBlank()) {
                    title = parseTitle(html)
                }
                val thumbnail = parseThumbnail(html).ifBlank {
                    extractSetValues(html, "ThumbUrl").firstOrNull().orEmpty().ifBlank {
                        extractSetValues(html, "ThumbUrl169").firstOrNull().orEmpty()
                    }
                }
                val hlsUrl = findScriptUrl(html, "setVideoHLS")

                // HLS takes priority: the direct mp4 links below are used only when this branch
                // adds nothing to result.
                if (!hlsUrl.isNullOrBlank()) {
                    Logger2.log(HlsLinkLog(hlsUrl, 0))
                    val parsed = M3u8Parser(
                        sourceUrl = hlsUrl,
                        pageUrl = url,
                        headers = null,
                        fallbackDurationSec = duration
                    ).parseMediaItems()
                    // Each variant is named from the title and its quality; for example, title
                    // "Clip" with quality "720p" gives "Clip_720p.mp4", and a null title gives
                    // "null_720p.mp4". Negative sizes are clamped to 0.
                    parsed?.let { playlist ->
                        playlist.forEach { info ->
                            info.name = "${title}_${info.quality}.mp4"
                            info.dataSource = "link_parse==${UrlClassifier.extractHost(url)}"
                            if (info.totalSize < 0) {
                                info.totalSize =  0
                            }
                            info.extractorSource = "LegacyXnxxExtractor"
                            info.specifiesDialog = "dialog_adapter"
                            //解析服务器统计
                            Analytics.record("server===${UrlClassifier.extractHost(url) ?: "unknown"}", url)
                            // Items of fileType 3 are still tagged and recorded in analytics
                            // above. They are then skipped, so they get no thumbnail or duration
                            // and never enter result.
                            if (info.fileType == 3) return@forEach
                            info.thumbnailUrl = thumbnail
                            if (info.duration <= 0F) {
                                info.duration = duration
                            }
                            // Inserting at index 0 stores the playlist in reverse order.
                            result.add(0, info)
                        }
                        Logger2.log(LazyWebLogMessage(result, 4))
                    }
                }

                if (result.isEmpty()) {
                    // Direct links are used only when HLS gave nothing. The low link is labelled
                    // 480p and added before the high link, labelled 720p, and each becomes a
                    // fileType 1 item with a single media URL.
                    findScriptUrl(html, "setVideoUrlLow")?.takeIf { it.isNotBlank() }?.let { lowUrl ->
                        Logger2.log(VideoUrlLog(lowUrl, 1))
                        val item = ParseInfo(lowUrl).apply {
                            quality = "480p"
                            name = "${title}_480p.mp4"
                            mediaUrlList = arrayListOf(lowUrl)
                            fromUrl = url
                            thumbnailUrl = thumbnail
                            this.duration = duration
                            fileType = 1
                            extractorSource = "LegacyXnxxExtractor"
                        }
                        result.add(item)
                    }
                    findScriptUrl(html, "setVideoUrlHigh")?.takeIf { it.isNotBlank() }?.let { highUrl ->
                        Logger2.log(VideoUrlLog(highUrl, 1))
                        val item = ParseInfo(highUrl).apply {
                            quality = "720p"
                            name = "${title}_720p.mp4"
                            mediaUrlList = arrayListOf(highUrl)
                            fromUrl = url
                            thumbnailUrl = thumbnail
                            this.duration = duration
                            fileType = 1
                            extractorSource = "LegacyXnxxExtractor"
                        }
                        result.add(item)
                    }
                }

                if (result.isEmpty()) {
                    // An empty result replaces the adapter cache with an empty set, so no earlier
                    // items remain.
                    getAdapterResult(helper, url)?.replaceData(LinkedHashSet())
                    return@launch
                }

                MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                // If no adapter result exists, the items are dropped. Otherwise the cache is
                // replaced with the whole set, and each item is then also passed through
                // ItemBatchProcessor to addParseInfo.
                val adapterCache =
                    getAdapterResult(helper, url) ?: return@launch
                adapterCache.replaceData(result.toMutableSet())
                ItemBatchProcessor.process(result, object : ItemCallback {
                    override fun onItem(item: ParseInfo) {
                        adapterCache.addParseInfo(item, false)
                    }
                })
            } catch (throwable: Throwable) {
                // Runs only when level 6 is loggable at all. Every tree receives the throwable,
                // but the message is set only once a tree reports level 6 as loggable, so trees
                // before it get null. The cache is then cleared as for an empty result.
                if (Logger2.isLoggable(6)) {
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, throwable)
                    }
                }
                getAdapterResult(helper, url)?.replaceData(LinkedHashSet())
            }
        }
    }

    override fun refreshExpiredUrl(mTask: NovaTask) {
        // Without the task's page URL there is nothing to refetch. Any exception inside
        // runCatching is swallowed and leaves the task unchanged.
        val pageUrl = mTask.fromUrl ?: return
        runCatching {
            val rawHtml = fetchBody(pageUrl, null)
            if (rawHtml != null) {
                if (mTask.isM3u8) {
                    val hlsUrl = findScriptUrl(rawHtml, "setVideoHLS")
                    if (!hlsUrl.isNullOrBlank()) {
                        val list = M3u8Parser(sourceUrl = hlsUrl, pageUrl = pageUrl).parseMediaItems()
                        if (list != null) {
                            // The saved URL's last path segment without its query picks the
                            // variant from the new playlist by substring; for example,
                            // .../hls/720p.m3u8?t=1 gives "720p.m3u8".
                            val sourceUrl = mTask.sourceUrl.split("?").first().split("/").last()
                            val selected = list.find { it2 -> it2.sourceUrl.contains(sourceUrl) }
                            if (selected != null) {
                                Logger2.log(LazyWebLogMessage(selected, 3))
                                mTask.sourceUrl = selected.sourceUrl
                                mTask.mediaUrlList = selected.mediaUrlList
                                // The selected item's payload and extractorName are stored as the
                                // task's encryption key and IV.
                                mTask.encryptKey = selected.payload
                                mTask.encryptionIV = selected.extractorName
                                mTask.isUrlValid = true
                                mTask.isUrlExpired = false
                                mTask.isSourceUrlRefreshed = true
                                EventAgent.logEventWithBundle(
                                    Bundle().apply { putString("site", UrlClassifier.extractHost(pageUrl)) },
                                    "web_download_refreshed_url_start"
                                )
                            }
                        }
                    }
                } else {
                    val urlSegment = mTask.sourceUrl.split("?").first().split("/videos/").last()
                    val highUrl = findScriptUrl(rawHtml, "setVideoUrlHigh")
                    // The high link is preferred; the low link is tried only when the high one is
                    // missing or does not contain the segment.
                    if (highUrl != null && highUrl.isNotBlank() && highUrl.contains(urlSegment)) {
                        Logger2.log(HlsLinkLog(highUrl, 2))
                        mTask.sourceUrl = highUrl
                    } else {
                        val lowUrl = findScriptUrl(rawHtml, "setVideoUrlLow")
                        if (lowUrl == null || lowUrl.isBlank() || !lowUrl.contains(urlSegment)) {
                            // If neither link matches, the task is left unchanged and no refresh
                            // event is logged.
                            return@runCatching
                        }
                        Logger2.log(HlsLinkLog(lowUrl, 1))
                        mTask.sourceUrl = lowUrl
                    }
                    // Reached only after a matching link was stored. The URL is marked valid,
                    // unexpired and refreshed, and the refresh event is logged with the page's
                    // host.
                    mTask.isUrlValid = true
                    mTask.isUrlExpired = false
                    mTask.isSourceUrlRefreshed = true
                    EventAgent.logEventWithBundle(
                        Bundle().apply { putString("site", UrlClassifier.extractHost(pageUrl)) },
                        "web_download_refreshed_url_start"
                    )
                }
            }
        }
    }
}
