/*
 * Recognizes pages from a fixed set of hosts, flags their home pages for a native parse button,
 * and on other pages turns the page's mp4 source tags into ParseInfo entries. parseHtml does the
 * scan on an IO coroutine, taking the duration from parseDuration or getDuration and the title
 * from parseTitle. It then hands the results to the adapter cache from getAdapterResult, replacing
 * the cache's data and then adding each item through ItemBatchProcessor. refreshExpiredUrl serves
 * one host only: it refetches the task's page and swaps in a fresh mp4 src that still contains the
 * old source's file name.
 */
package extractors

import android.os.Bundle
import android.text.TextUtils
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import analytics.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import parseadapter.AdapterParseHelper
import R.MediaAnalytics
import java.time.Duration
import kotlin.math.pow

object MultiSourceInVideoExtractor : BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        // A null host means unsupported; matching uses contains, so any subdomain of a listed host
        // also passes.
        val host = UrlClassifier.extractHost(url)?: return false
        return host.contains("arbada.com")
                || host.contains("ixxx1.com")
                || host.contains("watchxn.com")
                || host.contains("arabxn.com")
                || host.contains("pornhat.one")
                || host.contains("pornone.com")
                || host.contains("www.xpaja.net")
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        // Exact string match: a home URL without its trailing slash, or with a query, falls
        // through to the else branch.
        when (url) {
            "https://arbada.com/",
            "https://www.arbada.com/",
            "https://www.ixxx1.com/",
            "https://ixxx1.com/",
            "https://www.watchxn.com/",
            "https://watchxn.com/",
            "https://www.arabxn.com/",
            "https://arabxn.com/",
                -> {
                adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            }

            else -> {
                val host = UrlClassifier.extractHost(url)
                if (host == "www.pornhat.one") {
                    // For this host, a first path segment made only of digits is also treated as a
                    // home page: a path of "2/" gives part "2", which gets the home button and no
                    // parse.
                    val path = url.removePrefix("https://www.pornhat.one/")
                    val part = path.substringBefore("/")
                    if (url == "https://www.pornhat.one/" || TextUtils.isDigitsOnly(part)) {
                        adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                        return
                    }
                }
                if (url == "https://www.pornone.com/" || url == "https://pornone.com/" || url == "https://www.xpaja.net/") {
                    adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                    return
                }

                // Host is read again here; a URL with no host ends the call silently, with nothing
                // logged.
                val siteHost = UrlClassifier.extractHost(url)?:return
                // parseHtml returns at once and results reach the cache later from this coroutine,
                // so callers must not expect them on return.
                MainScope().launch(Dispatchers.IO) {
                    try {
                        val infoList = mutableListOf<ParseInfo>()
                        val doc = Jsoup.parse(html)
                        // Each host keeps its player in a differently identified video tag; if the
                        // chosen selector finds nothing, infoList stays empty.
                        val video = if (siteHost.contains("pornone.com")) {
                            doc.getElementsByTag("video").firstOrNull()
                        } else if (siteHost == "www.xpaja.net") {
                            doc.selectFirst("video[id=videoPlayer_html5_api]")
                        } else {
                            doc.selectFirst("video[id=my-video]")
                        }
                        if (video != null) {
                            // One host takes its duration from parseDuration on the raw HTML, the
                            // rest from getDuration.
                            val duration = if (siteHost.contains("pornhat.one")) {
                                parseDuration(html)
                            }else {
                                getDuration(url, doc)
                            }
                            // A poster without "http" on one host is prefixed with that site's
                            // root; otherwise a protocol-relative "//" value gets "https:" in
                            // front.
                            var poster = video.attr("poster")
                            if (!poster.contains("http") && siteHost == "www.xpaja.net") {
                                poster = "https://www.xpaja.net/$poster"
                            } else if (poster.startsWith("//")) {
                                poster = "https:$poster"
                            }
                            Logger2.d { "poster: $poster" }
                            val sources = video.getElementsByTag("source")
                            val titleName = parseTitle(html)
                            sources.forEach {
                                var videoUrl = it.attr("src")
                                // Relative source paths on that same host get the same site-root
                                // prefix as the poster.
                                if (!videoUrl.contains("http") && siteHost == "www.xpaja.net") {
                                    videoUrl = "https://www.xpaja.net/$videoUrl"
                                }
                                // Quality is the title attribute, falling back to label; it may
                                // end up blank.
                                var quality = it.attr("title")
                                if (quality.isBlank()) {
                                    quality = it.attr("label")
                                }
                                val type = it.attr("type")
                                // Only mp4 sources are kept, and any quality containing "auto" in
                                // any case is dropped, so a source labelled "Auto" never becomes
                                // an entry.
                                if (type == "video/mp4") {
                                    if (!quality.contains("auto", true)) {
                                        val info = ParseInfo(videoUrl).apply {
                                            // For example, a title "Clip" and quality "720p" give
                                            // the name "Clip_720p.mp4".
                                            this.name = "${titleName}_$quality.mp4"
                                            this.thumbnailUrl = poster
                                            this.mediaUrlList = arrayListOf(videoUrl)
                                            this.quality = quality
                                            this.fromUrl = url
                                            this.duration = duration
                                            this.fileType = 1
                                            // A referer header is set only for one host;
                                            // extractorSource gets the object's name only for the
                                            // host that refreshExpiredUrl handles, and is empty
                                            // for the others.
                                            headerReferer = if (UrlClassifier.extractHost(url) == "www.xpaja.net") {
                                                url
                                            } else {
                                                null
                                            }
                                            extractorSource = if (UrlClassifier.extractHost(url) == "pornone.com") {
                                                "MultiSourceInVideoExtractor"
                                            } else {
                                                ""
                                            }
                                        }
                                        infoList += info
                                    }
                                }
                            }
                        }
                        // With no entries, no success is logged and the cache is not touched.
                        if (infoList.isNotEmpty()) {
                            MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                            // If no adapter cache exists for this URL, the results are dropped.
                            val cache = getAdapterResult(adapterParseHelper, url) ?: return@launch
                            adapterParseHelper.adaptViaExtractors(url)
                            // The cache is first replaced with the deduplicated set, then each
                            // entry is added again in batches with the false flag.
                            cache.replaceData(infoList.toSet())
                            ItemBatchProcessor.process(infoList) {
                                cache.addParseInfo(it, false)
                            }
                        }
                    } catch (e: Throwable) {
                        // The message is set at the first tree that accepts priority 6, so trees
                        // before it in the list log the throwable with a null message.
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
            }
        }
    }

    /**
     * Returns the duration in seconds, or 0 when no duration text is found.
     */
    private fun getDuration(url: String, doc: Document): Float {
        var duration = 0f
        // One host reads the text from the first em inside the info block; the others read the
        // "duration" key from the first ld+json script.
        val durationText = if (url.contains("arbada.com")) {
            doc.selectFirst("div[class=info]")?.selectFirst("div[class=item]")
                ?.getElementsByTag("span")?.firstOrNull()
                ?.getElementsByTag("em")?.firstOrNull()?.text()?.trim()
        } else {
            // Malformed JSON or a missing key gives null here instead of throwing.
            runCatching {
                val jsonData =
                    doc.selectFirst("script[type=application/ld+json]")?.data()?.takeIf {
                        it.isNotBlank()
                    }
                jsonData?.let {
                    val json = JSONObject(it)
                    json.getString("duration")
                }
            }.getOrNull()
        }
        if (durationText != null) {
            if (durationText.startsWith("P")) {
                // ISO-8601 durations such as "PT1M30S" become 90 seconds; text that fails to parse
                // gives 0.
                duration = runCatching {
                    // P2DT2H2M2.000S
                    Duration.parse(durationText).toSeconds().toFloat()
                }.getOrDefault(0f)
            } else {
                // h:m:s style text; a part that fails to parse keeps the sum so far
                runCatching {
                    durationText.split(":").reversed().forEachIndexed { index, s ->
                        if (index == 0) {
                            // The last part holds seconds and is added as is.
                            duration += s.trim().toInt()
                        } else {
                            // The part i places from the end is multiplied by 60^i, so "2:5" gives
                            // 5 + 2×60 = 125.
                            duration += s.trim().toInt() * 60.0.pow(index).toFloat()
                        }
                    }
                }
            }
            Logger2.d { "duration: $duration" }
        }
        return duration
    }

    /**
     * Updates the task in place when a current source is found; otherwise the task is left
     * unchanged.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.d { "refreshExpiredUrl: $task" }
        val fromUrl = task.fromUrl ?: return
        val siteHost = UrlClassifier.extractHost(fromUrl)
        if (siteHost == "pornone.com") {
            // HLS and DASH tasks are not refreshed, only direct files.
            if (task.isM3u8 || task.isDash) {
                return
            }
            try {
                // The page is fetched again on the calling thread, with null as the second
                // argument to fetchBody.
                val html = fetchBody(fromUrl, null) ?: return
                val videos = Jsoup.parse(html).getElementsByTag("video").firstOrNull()
                    ?: return
                val sources = videos.getElementsByTag("source")
                val videoKey = task.sourceUrl.split("?").first().split("/").last()
                for (source in sources) {
                    val src = source.attr("src")
                    val type = source.attr("type")
                    if (type == "video/mp4") {
                        // The first mp4 source whose src contains the key wins; the task is marked
                        // valid, not expired and refreshed before the event is logged.
                        if (src.contains(videoKey)) {
                            // url 有更新
                            Logger2.d { "refreshed url: $src" }
                            task.sourceUrl = src
                            task.isUrlValid = true
                            task.isUrlExpired = false
                            task.isSourceUrlRefreshed = true
                            EventAgent.logEventWithBundle(
                                Bundle().apply { putString("site", siteHost) },
                                "web_download_refreshed_url_start",
                            )
                            return
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Same logging pattern as in parseHtml: trees before the first one that accepts
                // priority 6 get a null message.
                if (Logger2.isLoggable(6)) {
                    var message: String? = null
                    for (tree in Logger2.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "refreshExpiredUrl error"
                        }
                        tree.log(6, message, throwable)
                    }
                }
            }
        }
    }
}
