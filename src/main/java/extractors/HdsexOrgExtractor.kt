/*
 * Handles pages from one video host. On non-video pages it only sets the adapter button type; on
 * video pages it reads title, thumbnail, duration and the contentUrl m3u8 link in the background.
 * M3u8Parser expands that link into ParseInfo items, which are tagged and pushed into the adapter
 * cache. refreshExpiredUrl re-fetches the page of an existing m3u8 task, finds the matching
 * variant and rewrites the task's URL and header fields in place. Both paths log any Throwable
 * instead of rethrowing.
 */
package extractors

import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import analytics.LogCategory
import analytics.Analytics
import R.MediaAnalytics

object HdsexOrgExtractor : BaseExtractor() {

    /**
     * contains matches subdomains and any host that includes the substring.
     */
    override fun isSupportedUrl(url: String): Boolean =
        (UrlClassifier.extractHost(url) ?: "").contains("hdsex.org")

    override fun parseHtml(
        url: String,
        htmlBody: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        val host = UrlClassifier.extractHost(url) ?: return
        // Pages without /video/ in the URL get only the native button type and no parsing.
        if (host.contains("hdsex.org") && !url.contains("/video/")) {
            adapterParseHelper.setParseBtnType(
                "adapter",
                "nativeBtn",
                "home",
            )
            return
        }
        // Work runs on the IO dispatcher, so parseHtml returns before parsing ends and results
        // arrive later through the adapter cache.
        MainScope().launch(Dispatchers.IO) {
            try {
                val doc = Jsoup.parse(htmlBody)
                val title = parseTitle(htmlBody)
                val thumbnail = parseThumbnail(htmlBody)
                val duration = parseDuration(htmlBody)
                // An absent link yields an empty string, which fails the .m3u8 check below.
                val m3u8Url =
                    doc.selectFirst("link[itemprop=contentUrl]")?.attr("href") ?: ""

                Logger2.d {
                    "title=$title, thumbnail=$thumbnail, m3u8=$m3u8Url, duration=$duration"
                }
                if (m3u8Url.contains(".m3u8")) {
                    val m3u8ParseItems = mutableListOf<ParseInfo>()
                    val referer = "https://${host}/"
                    val u =
                        "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
                    val m3u8ParseHelper = M3u8Parser(
                        m3u8Url,
                        url,
                        mapOf(
                            "Referer" to referer,
                            "User-Agent" to u
                        ),
                        fallbackDurationSec = duration
                    )
                    // A null result skips the loop and leaves the list empty.
                    val m3u8Items = m3u8ParseHelper.parseMediaItems()
                    m3u8Items?.forEach {
                        it.headerReferer = referer
                        it.headerUserAgent = u
                        it.duration = duration
                        // With title "Clip" and quality "720p" the name is Clip_720p.mp4; a blank
                        // quality gives Clip.mp4.
                        it.name =
                            if (it.quality.isNullOrBlank()) "$title.mp4" else "${title}_${it.quality}.mp4"
                        it.dataSource = "link_parse==${host}"
                        it.extractorSource = "HdsexOrgExtractor"
                        it.specifiesDialog = "dialog_adapter"
                        Analytics.record("server===pornoeggs", url)
                        // Items with fileType 3 are dropped. Each kept item is inserted at index
                        // 0, so parser output [a, b, c] becomes [c, b, a].
                        if (it.fileType != 3) {
                            it.thumbnailUrl = thumbnail
                            m3u8ParseItems.add(0, it)
                        }
                    }

                    if (m3u8ParseItems.isNotEmpty()) {
                        Logger2.d { "parsed items=$m3u8ParseItems" }
                        MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                        // Items reach the cache only while the helper's task still has this exact
                        // URL; otherwise they are discarded.
                        val adapterResult = getAdapterResult(adapterParseHelper, url)
                        if (adapterResult != null) {
                            adapterParseHelper.adaptViaExtractors(url)
                            adapterResult.replaceData(m3u8ParseItems.toList())
                        }
                    }
                }
            } catch (e: Throwable) {
                // 6 is the error priority
                if (Logger2.isLoggable(6)) {
                    // The message is set at the first tree loggable at priority 6, so earlier
                    // trees get a null message. Every tree's log is still called.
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
     * Runs synchronously on the caller's thread through fetchBody and only for m3u8 tasks. A
     * missing fromUrl, an empty page, no match or any Throwable leaves the task unchanged.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.d { "refreshExpiredUrl task=$task" }
        val url = task.fromUrl ?: return
        if (task.isM3u8) {
            try {
                val body = fetchBody(
                    url,
                    headers = mapOf(
                        "User-Agent" to
                                "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
                    )
                )
                if (body.isNullOrBlank()) return
                val doc = Jsoup.parse(body)
                val m3u8Url =
                    doc.selectFirst("link[itemprop=contentUrl]")?.attr("href") ?: ""
                if (m3u8Url.contains(".m3u8")) {
                    val referer = "https://${UrlClassifier.extractHost(url)}/"
                    val uaStr =
                        "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
                    // Unlike parseHtml, no fallback duration is passed, since only URLs and
                    // headers are taken from the result.
                    val m3u8ParseHelper = M3u8Parser(
                        m3u8Url,
                        url,
                        mapOf(
                            "Referer" to referer,
                            "User-Agent" to uaStr
                        )
                    )
                    val m3u8Items = m3u8ParseHelper.parseMediaItems()
                    if (m3u8Items != null) {
                        // second to last path segment of the current source url, query stripped
                        val segments = task.sourceUrl.split("?").first().split("/")
                        val x = segments[segments.size - 2]
                        val parseInfo =
                            m3u8Items.firstOrNull { it.sourceUrl.contains(x) } ?: return
                        Logger2.d { "refreshed parseInfo=$parseInfo" }
                        // The task object is mutated in place, so the caller sees the new URL,
                        // media list and headers on the same instance.
                        task.sourceUrl = parseInfo.sourceUrl
                        task.mediaUrlList = parseInfo.mediaUrlList
                        task.encryptKey = parseInfo.payload
                        task.encryptionIV = parseInfo.extractorName
                        task.headerReferer = referer
                        task.headerUserAgent = uaStr
                        // These flags mark the URL as fresh and refreshed.
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true
                        val bundle = Bundle().apply {
                            putString("site", UrlClassifier.extractHost(url))
                        }
                        EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                    }
                }
            } catch (e: Throwable) {
                // 6 is the error priority
                if (Logger2.isLoggable(6)) {
                    // Same logging loop as in parseHtml, with a different message.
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
    }
}
