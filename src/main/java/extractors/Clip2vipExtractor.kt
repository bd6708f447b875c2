/*
 * Finds the video on one site's pages for the download adapter. parseHtml marks listing pages
 * (home, index, tag and page paths) with a home button and stops. For a video page it takes the
 * numeric id from the URL and moves to an IO coroutine, where handleHtml requests the embed
 * endpoint with WebView cookies and a Referer, reads the first video's source URL, and publishes
 * one ParseInfo to the adapter cache. refreshExpiredUrl repeats the same request to give a stored
 * task a fresh source URL.
 */
package extractors

import android.os.Bundle
import android.webkit.CookieManager
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.ItemCallback
import app.util3.EventAgent
import app.util3.UrlClassifier
import web.urlcache.UrlDataCache
import parseadapter.AdapterParseHelper
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import R.MediaAnalytics
import analytics.LogCategory
import java.util.regex.Pattern
import kotlin.random.Random

object Clip2vipExtractor : BaseExtractor() {

    /**
     * Any host containing the domain passes, subdomains included; a URL whose host cannot be
     * extracted is unsupported.
     */
    override fun isSupportedUrl(url: String): Boolean {
        return UrlClassifier.extractHost(url)?.contains("clip2vip.com") == true
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        // Both the bare and the www host forms are listed because these checks compare literal
        // strings and prefixes.
        if (url == "https://www.clip2vip.com/"
            || url == "https://clip2vip.com/"
            || url.startsWith("https://clip2vip.com/index.php")
            || url.startsWith("https://www.clip2vip.com/index.php")
            || url.startsWith("https://www.clip2vip.com/tag/")
            || url.startsWith("https://clip2vip.com/tag/")
            || url.startsWith("https://www.clip2vip.com/page/")
            || url.startsWith("https://clip2vip.com/page/")
        ) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        val videoId = parseVideoId(url)
        // Pages whose URL has no /video/<digits> segment produce nothing.
        if (videoId.isNullOrBlank()) return
        // The network work runs on IO so parseHtml returns at once; nothing here waits for or
        // cancels the job.
        MainScope().launch(Dispatchers.IO) {
            handleHtml(videoId, html, url, adapterParseHelper)
        }
    }

    /**
     * Receives each item back from the batch processor and adds it to the adapter cache, passing
     * false as the second argument.
     */
    private class Clip2vipResultCallback(val cache: UrlDataCache.AdapterCacheProxy) :
        ItemCallback {
        override fun onItem(parseInfo: ParseInfo) {
            cache.addParseInfo(parseInfo, false)
        }
    }

    /**
     * Does its network I/O on the calling thread and updates the task in place; on any failure or
     * a blank source the task is left unchanged.
     */
    override fun refreshExpiredUrl(task: NovaTask) {
        logd { "refreshExpiredUrl start: $task" }
        task.fromUrl?.let { fromUrl ->
            try {
                val videoId = parseVideoId(fromUrl)
                if (!videoId.isNullOrBlank()) {
                    // Random cache-busting number for the source request
                    val rand = Random(System.currentTimeMillis()).nextLong(1000000000L, 9999999999L)
                    // Unlike fetchSource, this request is tried once, with no retry.
                    val sourceUrl = Jsoup
                        .connect("https://www.clip2vip.com/ve.php?video_id=$videoId&rand=$rand")
                        .header("Cookie", cookies())
                        .header("Referer", "https://www.clip2vip.com/video_embed/$videoId")
                        .get()
                        .getElementsByTag("video")
                        .firstOrNull()
                        ?.selectFirst("source")
                        ?.attr("src")
                    logd { "refreshExpiredUrl fetchNewUrl: $sourceUrl" }
                    if (!sourceUrl.isNullOrBlank()) {
                        // These four flags are changed only together with a non-blank source URL.
                        task.sourceUrl = sourceUrl
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true
                        val bundle = Bundle()
                        bundle.putString("site", UrlClassifier.extractHost(fromUrl))
                        EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                    }
                }
            } catch (t: Throwable) {
                loge(t) { "refreshExpiredUrl error" }
            }
        }
    }

    private suspend fun handleHtml(
        videoId: String,
        html: String,
        url: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        // At most one item is produced: title, poster and duration come from the page HTML, while
        // the media URL comes from the separate request.
        try {
            val itemList = mutableListOf<ParseInfo>()
            // Random cache-busting number for the source request
            val rand = Random(System.currentTimeMillis()).nextLong(1000000000L, 9999999999L)
            val newUrlApi =
                "https://www.clip2vip.com/ve.php?video_id=$videoId&rand=$rand"
            val sourceUrl = fetchSource(newUrlApi, videoId)
            if (!sourceUrl.isNullOrBlank()) {
                val durationSecond = parseDuration(html)
                val poster = parseThumbnail(html)
                val title = parseTitle(html)
                logd { "title: $title, poster: $poster, url: $sourceUrl, duration: $durationSecond" }
                itemList.add(
                    ParseInfo(sourceUrl).apply {
                        this.name = "${title}.mp4"
                        this.thumbnailUrl = poster
                        mediaUrlList = arrayListOf(sourceUrl)
                        fromUrl = url
                        duration = durationSecond
                        fileType = 1
                        extractorSource = "Clip2vipExtractor"
                    }
                )
            }
            // A missing source ends here without logging success or touching the cache.
            if (itemList.isEmpty()) return
            // parse success
            MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
            // Nothing is published when no adapter cache is available for this URL.
            val cache = getAdapterResult(adapterParseHelper, url) ?: return
            // The cache first receives the whole list, then each item goes to the batch processor,
            // whose callback adds it to the same cache.
            adapterParseHelper.adaptViaExtractors(url)
            cache.replaceData(itemList.toMutableList())
            val callback = Clip2vipResultCallback(cache)
            ItemBatchProcessor.process(itemList, callback)
        } catch (t: Throwable) {
            loge(t) { "handleHtml error" }
        }
    }

    private suspend fun fetchSource(url: String, videoId: String): String? {
        logd { url }
        // There are six attempts in total, the first plus five retries 800 ms apart; when the
        // sixth attempt fails the method returns null.
        var retryCount = 0
        // Retries only while the page itself could not be loaded
        while (true) {
            val document = runCatching {
                Jsoup
                    .connect(url)
                    .header("Cookie", cookies())
                    .header("Referer", "https://www.clip2vip.com/video_embed/$videoId")
                    .get()
            }.getOrNull()
            // A page that loads but has no video source still returns null, without a retry.
            if (document != null || retryCount >= 5) {
                return document
                    ?.getElementsByTag("video")
                    ?.firstOrNull()
                    ?.selectFirst("source")
                    ?.attr("src")
            }
            retryCount++
            delay(800)
        }
    }

    /**
     * Tries the www host first and falls back to the bare host when that lookup is blank or
     * throws. It returns an empty string instead of null, so the Cookie header always gets a
     * value.
     */
    private fun cookies(): String {
        var cookie = try {
            CookieManager.getInstance().getCookie("https://www.clip2vip.com/")
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
            null
        }
        if (cookie.isNullOrBlank()) {
            cookie = try {
                CookieManager.getInstance().getCookie("https://clip2vip.com/")
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                null
            }
        }
        return cookie ?: ""
    }

    private fun parseVideoId(url: String): String? {
        // For ".../video/12345/some-title" the id is "12345"; find accepts the pattern anywhere in
        // the string.
        val matcher = Pattern.compile("https://(?:www\\.)?clip2vip.com/video/(\\d+)").matcher(url)
        return if (matcher.find()) matcher.group(1) else null
    }

}
