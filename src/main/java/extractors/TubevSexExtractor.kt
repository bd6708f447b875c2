/*
 * Extracts a direct video link from pages of one host, and refreshes that link for saved download
 * tasks once it expires. For home and category pages, parseHtml only switches the parse button to
 * its home mode. For other pages it reads the first video tag's src from the raw HTML on an IO
 * coroutine, builds one ParseInfo and swaps it into the adapter cache. refreshExpiredUrl works
 * synchronously: it refetches the task's page, reads data attributes from the first video element,
 * calls a link endpoint chosen by those attributes, and writes the returned address back into the
 * task, marking it valid.
 */
package extractors

import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import analytics.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup
import parseadapter.AdapterParseHelper
import R.MediaAnalytics.logDetectSuccess
import logging.Logger2.Companion.appLogger
import java.util.regex.Pattern

object TubevSexExtractor : BaseExtractor() {

    /**
     * Any host containing the site name matches, so a www subdomain counts; a URL with no parsable
     * host yields false.
     */
    override fun isSupportedUrl(url: String): Boolean = UrlClassifier.extractHost(url)?.contains("tubev.sex") == true

    /**
     * Home and category pages get an empty selector; every other page waits for a video element
     * that has a src attribute.
     */
    override fun querySelector(url: String): String {
        return if (isHomePage(url)) {
            return ""
        } else {
            "video[src]"
        }
    }

    override fun parseHtml(pageUrl: String, html: String, adapterParseHelper: AdapterParseHelper) {
        if (isHomePage(pageUrl)) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // The work leaves the caller's thread, so parseHtml returns at once and results arrive
        // later through the adapter cache.
        MainScope().launch(Dispatchers.IO) {
            try {
                val parseInfoList = mutableListOf<ParseInfo>()

                val pattern = Pattern.compile("<video[^>]+src=\"([^\"]+)\"")
                val matcher = pattern.matcher(html)
                // find(0) resets the matcher and searches from the start; no match leaves mp4Url
                // null and the list empty.
                val mp4Url = if (matcher.find(0)) matcher.group(1) else null
                if (!mp4Url.isNullOrBlank()) {
                    val duration = parseDuration(html)
                    val thumbnail = parseThumbnail(html)
                    val name = parseTitle(html)
                    appLogger.d { "handleHtml: duration=$duration, thumbnail=$thumbnail, mp4Url=$mp4Url" }
                    val parseInfo = ParseInfo(mp4Url)
                    parseInfo.name = "$name.mp4"
                    parseInfo.thumbnailUrl = thumbnail
                    parseInfo.mediaUrlList = arrayListOf(mp4Url)
                    parseInfo.fromUrl = pageUrl
                    parseInfo.duration = duration
                    parseInfo.fileType = 1
                    parseInfo.extractorSource = "TubevSexExtractor"
                    parseInfoList.add(parseInfo)
                }

                // With an empty list the job ends here, without touching the cache or logging a
                // detection.
                if (parseInfoList.isEmpty()) {
                    return@launch
                }

                logDetectSuccess(LogCategory.ADAPTER, pageUrl)
                // If this page has no cache, the job stops before adaptViaExtractors runs.
                val adapterCache = getAdapterResult(adapterParseHelper, pageUrl) ?: return@launch
                adapterParseHelper.adaptViaExtractors(pageUrl)
                // replaceData swaps in the whole set first, and ItemBatchProcessor then hands each
                // item to addParseInfo with false.
                adapterCache.replaceData(parseInfoList.toSet())
                ItemBatchProcessor.process(parseInfoList) {
                    adapterCache.addParseInfo(it, false)
                }
            } catch (e: Throwable) {
                appLogger.e(e) { "handleHtml error" }
            }
        }
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        appLogger.d { "refreshExpiredUrl: task=$task" }
        val webFromUrl = task.fromUrl ?: return
        // The labelled runCatching lets each return@p0 leave just this block; thrown HTTP or JSON
        // errors end in onFailure with the task unchanged.
        kotlin.runCatching p0@{
            // M3U8 tasks are left as they are.
            if (task.isM3u8) {
                return@p0
            }
            val html = fetchBody(webFromUrl, null) ?: return@p0
            val doc = Jsoup.parse(html)
            val newUrl: String;
            val elements = doc.getElementsByTag("video")
            val video = elements.firstOrNull() ?: return@p0
            val dataSource = video.attr("data-source")
            val dataSourceId = video.attr("data-source_id")
            val dataSid = video.attr("data-sid")
            val dataId = video.attr("data-id")
            // When data-source equals the one host string checked here, the request goes to
            // getlink with data-source_id, and data-sid is added as a path segment only when it
            // parses to a positive int; any other source goes to getsrc with data-id. For example,
            // data-source_id=77 with data-sid " 5 " gives /getlink/77/5, while sid "abc" fails
            // toInt, falls back to 0 and gives /getlink/77. The _t parameter carries the current
            // milliseconds, so each request URL differs.
            newUrl = if (dataSource == "xvideos.com") {
                val playerId = runCatching { dataSid.trim().toInt() }.getOrDefault(0)
                if (playerId > 0) {
                    "https://www.tubev.sex/getlink/$dataSourceId/$playerId?_t=${System.currentTimeMillis()}"
                } else {
                    "https://www.tubev.sex/getlink/$dataSourceId?_t=${System.currentTimeMillis()}"
                }
            } else {
                "https://www.tubev.sex/getsrc/$dataId?_t=${System.currentTimeMillis()}"
            }
            val request = Request.Builder().run {
                url(newUrl)
                // The page's cookies and the site root as Referer go with the call.
                addHeader("Cookie", getCookies(webFromUrl))
                addHeader("Referer", "https://www.tubev.sex/")
                build()
            }
            // execute() blocks the calling thread until the response arrives, and use closes the
            // response afterwards.
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                // The body must be a JSON object with a url string; a missing key or a non-JSON
                // body throws and lands in onFailure.
                val json = response.body!!.string()
                val urlResponse = JSONObject(json)

                var replaced = false
                val url = urlResponse.getString("url")
                // url may hold several addresses joined by |; a single one is used as it is.
                val videoMap = url.split("|")
                if (videoMap.size > 1) {
                    val url = task.sourceUrl
                    val oldUrl = url.split("?").first()
                    val path = oldUrl.split("/videos/").last()
                    appLogger.d { "refreshExpiredUrl: path=$path" }
                    videoMap.forEach { newUrl ->
                        if (newUrl.contains(path)) {
                            appLogger.d { "refreshExpiredUrl: newUrl=$newUrl" }
                            task.sourceUrl = newUrl
                            replaced = true
                        }
                    }
                } else {
                    appLogger.d { "refreshExpiredUrl: videoMap=$videoMap" }
                    task.sourceUrl = videoMap[0]
                    replaced = true
                }
                // Only a replaced URL clears the expiry flags and sends the refresh event tagged
                // with the page's host.
                if (replaced) {
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    val bundle = Bundle()
                    bundle.putString("site", UrlClassifier.extractHost(webFromUrl))
                    EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                }
            }
            }
        }.onFailure {
            appLogger.e(it) { "refreshExpiredUrl error" }
        }
    }

    /**
     * True for the https site root and any categories path, with or without www; the root
     * comparison is exact, so a root URL without its trailing slash gives false.
     */
    fun isHomePage(url: String): Boolean {
        return url == "https://www.tubev.sex/" || url.startsWith("https://www.tubev.sex/categories/")
                || url == "https://tubev.sex/" || url.startsWith("https://tubev.sex/categories/")
    }
}
