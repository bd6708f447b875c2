/*
 * Finds downloadable videos for three adult video hosts and renews expired download links for
 * them. Both parseHtml and refreshExpiredUrl take the same path. They pick the player div for the
 * host, read the iframe URL inside it, fetch the iframe page and pull four values out of its
 * script with regexes. They then send those values to a video API whose JSON gives either an HLS
 * playlist URL or low and high quality file URLs. parseHtml does this on a background coroutine
 * and hands the resulting ParseInfo list to the adapter result, while refreshExpiredUrl runs on
 * the calling thread and writes the new links back into the NovaTask.
 */
package extractors

import analytics.Analytics
import analytics.LogCategory
import android.os.Bundle
import app.downloader.parse.ParseInfo
import app.fetch.ItemBatchProcessor
import app.fetch.M3u8Parser
import app.util3.EventAgent
import app.util3.UrlClassifier
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import parseadapter.AdapterParseHelper
import R.MediaAnalytics

object CinepornogratisDonpornoExtractor : BaseExtractor() {
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlClassifier.extractHost(url)
        // The host test is a substring match, so subdomains pass, and so does any host that merely
        // contains one of the names; a URL whose host cannot be extracted is rejected.
        return (host != null && host.contains("cinepornogratis.com")) ||
                (host != null && host.contains("donpornovideos.com")) ||
                (host != null && host.contains("redwap-xxx.com"))
    }

    override fun parseHtml(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper
    ) {
        // Only these exact home page strings take the first branch. Anything else goes to video
        // extraction, including a trailing path, a query or an http scheme.
        when (url) {
            "https://donpornovideos.com/",
            "https://www.donpornovideos.com/",
            "https://redwap-xxx.com/",
            "https://www.cinepornogratis.com/",
            "https://cinepornogratis.com/",
            "https://www.redwap-xxx.com/" -> {
                adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            }
            else -> {
                // A new MainScope is created on each call and the work runs on Dispatchers.IO, so
                // parseHtml returns at once while extractVideos blocks on network calls; every
                // exception inside is caught and logged.
                MainScope().launch(Dispatchers.IO) {
                    try {
                        val doc = Jsoup.parse(html)
                        val parseInfoList = extractVideos(url, doc)
                        // When nothing is found, the adapter result is never touched and no
                        // detection success is logged.
                        if (parseInfoList.isEmpty()) {
                            return@launch
                        }
                        val result = getAdapterResult(adapterParseHelper, url) ?: return@launch
                        adapterParseHelper.adaptViaExtractors(url)
                        MediaAnalytics.logDetectSuccess(LogCategory.ADAPTER, url)
                        // The result first receives the whole list in one replaceData call, then
                        // each item is passed to addParseInfo with false through
                        // ItemBatchProcessor.
                        result.replaceData(parseInfoList.toList())
                        ItemBatchProcessor.process(parseInfoList) { item ->
                            result.addParseInfo(item, false)
                        }
                    } catch (e: Throwable) {
                        Logger2.e(e) { "handleHtml error" }
                    }
                }
            }
        }
    }

    override fun refreshExpiredUrl(task: NovaTask) {
        Logger2.d { "refreshExpiredUrl ${task}" }
        // Without the page the task came from there is nothing to re-scrape, so a task with a null
        // fromUrl is left unchanged.
        val fromUrl = task.fromUrl ?: return
        try {
            val html = fetchBody(fromUrl, null) ?: return
            val doc = Jsoup.parse(html)
            val host = UrlClassifier.extractHost(fromUrl) ?: return
            // These are the same per-host player selectors as in extractVideos. A selector like
            // div[class=...] needs the class attribute to equal the whole string, so an extra
            // class on the div stops the match.
            val selector = when {
                host.contains("cinepornogratis.com") -> "div[class=responsive-player]"
                host.contains("donpornovideos.com") -> "div[class=postVideo]"
                host.contains("redwap-xxx.com") -> "div[class=responsive-player video-player]"
                else -> return
            }
            // Get downloadable url from new html page
            val divEl = doc.selectFirst(selector) ?: return
            val iframe = divEl.selectFirst("iframe") ?: return
            val iframeUrl = when {
                // As in extractVideos, data-src is read first, falling back to src.
                host.contains("cinepornogratis.com") || host.contains("redwap-xxx.com") -> iframe.attr("data-src")
                    .ifBlank { iframe.attr("src") }
                host.contains("donpornovideos.com") -> iframe.attr("src")
                else -> null
            }
            Logger2.d { "iframeUrl: $iframeUrl" }
            if (iframeUrl.isNullOrBlank()) {
                return
            }
            val videoHtml = fetchBody(iframeUrl, null) ?: return
            // Extract parameters from HTML using regex
            val authKeyRegex = Regex("window.currentAuthKey\\s*=\\s*['\"](.*?)['\"];")
            val vsKeyRegex = Regex("window.vsKey\\s*=\\s*['\"](.*?)['\"];")
            val dataRegex = Regex("data\\s*:\\s*['\"](.*?)['\"],")
            val sbRegex = Regex("sb\\s*:\\s*['\"](.*?)['\"],")


            val authKey = authKeyRegex.find(videoHtml)?.groupValues?.get(1)
            val vsKey = vsKeyRegex.find(videoHtml)?.groupValues?.get(1)
            val data = dataRegex.find(videoHtml)?.groupValues?.get(1)
            val sb = sbRegex.find(videoHtml)?.groupValues?.get(1)

            Logger2.d { "refreshed AuthKeyParams: authKey: $authKey, vsKey: $vsKey, data: $data, sb: $sb" }

            // All four values are required, because they become the query parameters and headers
            // of the API call.
            if (authKey.isNullOrBlank() || vsKey.isNullOrBlank() || data.isNullOrBlank() || sb.isNullOrBlank()) {
                return
            }

            // The auth key is sent twice, as the _token query parameter and as the X-CSRF-TOKEN
            // header, and the iframe page is sent as Referer.
            val url = "https://videoscdn.online/applyVideo.php".toHttpUrl().newBuilder().apply {
                addQueryParameter("data", data)
                addQueryParameter("sb", sb)
                addQueryParameter("vs_key", vsKey)
                addQueryParameter("_token", authKey)
            }.build()
            val request = Request.Builder().apply {
                this.url(url)
                addHeader("X-CSRF-TOKEN", authKey)
                addHeader("X-Requested-With", "XMLHttpRequest")
                addHeader("Referer", iframeUrl)
            }.build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) response.close()
            Logger2.d { "request: $request, response: $response" }
            // On a non-success status nothing on the task changes. The JSON must hold a data
            // object with videoUrl, because getJSONObject and getString throw when either is
            // missing, and the outer catch logs that.
            if (response.isSuccessful) {
                val json = JSONObject(response.body!!.string())
                val data = json.getJSONObject("data")
                val m3u8Url = data.getString("videoUrl")
                val videoType = data.optString("videoType")
                // An HLS task that gets an HLS answer is refreshed from the playlist, and the
                // method returns below whether or not a variant matched, so the highUrl/lowUrl
                // fallback is not reached in that case.
                if (task.isM3u8) {
                    if (m3u8Url.contains("m3u8") || videoType == "application/x-mpegURL") {
                        val m3u8Items = M3u8Parser(m3u8Url, fromUrl, null).parseMediaItems()
                        if (!m3u8Items.isNullOrEmpty()) {
                            var itemMatched = false
                            // Last path segment of the current source url, without its query
                            val matchIndex = task.sourceUrl.split("?").first().split("/").last()
                            for (item in m3u8Items) {
                                if (item.sourceUrl.contains(matchIndex)) {
                                    Logger2.d { "item: ${item}" }
                                    itemMatched = true
                                    task.sourceUrl = item.sourceUrl
                                    task.mediaUrlList = item.mediaUrlList
                                    // The item's payload and extractorName are stored as the
                                    // task's encryptKey and encryptionIV.
                                    task.encryptKey = item.payload
                                    task.encryptionIV = item.extractorName
                                    break
                                }
                            }
                            if (itemMatched) {
                                task.isUrlValid = true
                                task.isUrlExpired = false
                                task.isSourceUrlRefreshed = true
                                val bundle = Bundle()
                                bundle.putString("site", host)
                                EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                            }
                        }
                        return
                    }
                }
                // This is reached by non-HLS tasks, or by HLS tasks whose API answer is not HLS;
                // optString gives an empty string for a missing key.
                val highUrl = data.optString("highUrl")
                val lowUrl = data.optString("lowUrl")
                var updated = false
                val matchIndex = task.sourceUrl.split("?").first().split("/videos/").last()
                if (!highUrl.isNullOrBlank() && highUrl.contains(matchIndex)) {
                    Logger2.d { "highUrl: $highUrl" }
                    task.sourceUrl = highUrl
                    updated = true
                } else if (!lowUrl.isNullOrBlank() && lowUrl.contains(matchIndex)) {
                    Logger2.d { "lowUrl: $lowUrl" }
                    // Replace sourceUrl again
                    task.sourceUrl = lowUrl
                    updated = true
                }
                // An HLS task with no matching link is turned into a plain HTTP download. Its HLS
                // fields are cleared and m3u82http is set, with highUrl preferred over lowUrl.
                if (updated.not() && task.isM3u8) {
                    if (highUrl.isNotBlank()) {
                        Logger2.d { "highUrl: $highUrl" }
                        task.sourceUrl = highUrl
                        task.isM3u8 = false
                        task.mediaUrlList = null
                        task.encryptKey = null
                        task.encryptionIV = null
                        task.m3u82http = true
                        updated = true
                    } else if (lowUrl.isNotBlank()) {
                        Logger2.d { "lowUrl: $lowUrl" }
                        task.sourceUrl = lowUrl
                        task.isM3u8 = false
                        task.mediaUrlList = null
                        task.encryptKey = null
                        task.encryptionIV = null
                        task.m3u82http = true
                        updated = true
                    }
                }
                // Only an update marks the task valid and unexpired and sends the refresh event
                // tagged with the host.
                if (updated) {
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    val bundle = Bundle()
                    bundle.putString("site", host)
                    EventAgent.logEventWithBundle(bundle, "web_download_refreshed_url_start")
                }
            }
        } catch (e: Throwable) {
            // Network, JSON and missing-body errors all end here and are only logged.
            Logger2.e(e) { "refreshExpiredUrl error" }
        }
    }

    /**
     * Returns an empty list when any step finds nothing: an unknown host, no player div or iframe,
     * a blank iframe URL, a missing key or a failed API status. Otherwise it returns HLS variants
     * or, failing those, the low and high file links. Exceptions from the API call and JSON
     * parsing are not caught here and reach parseHtml's catch.
     */
    private suspend fun extractVideos(url: String, doc: Document): List<ParseInfo> {
        val parseInfoList = mutableListOf<ParseInfo>()
        // site: "https://www.cinepornogratis.com/" videosIframe: div class="responsive-player" iframe src data-src
        val host = UrlClassifier.extractHost(url) ?: return parseInfoList
        var playerElement: Element? = null
        if (host.contains("cinepornogratis.com")) {
            playerElement = doc.selectFirst("div[class=responsive-player]")
        } else if (host.contains("donpornovideos.com")) {
            playerElement = doc.selectFirst("div[class=postVideo]")
        } else if (host.contains("redwap-xxx.com")) {
            playerElement = doc.selectFirst("div[class=responsive-player video-player]")
        }
        if (playerElement == null) {
            return parseInfoList
        }
        val iframe = playerElement.selectFirst("iframe") ?: return parseInfoList
        // The title falls back from the title element to og:title and then to defaultTitle(), and
        // it is used in every item name.
        var title = doc.select("title")?.firstOrNull()?.text()
        if (title.isNullOrBlank()) {
            title = doc.selectFirst("meta[property=og:title]")?.attr("content")
        }
        if (title.isNullOrBlank()) {
            title = defaultTitle()
        }
        // The poster falls back from og:image to the thumbnailUrl meta tag and may stay null.
        var poster = doc.selectFirst("meta[property=og:image]")?.attr("content")
        if (poster.isNullOrBlank()) {
            poster = doc.selectFirst("meta[itemprop=thumbnailUrl]")?.attr("content")
        }

        Logger2.d { "Title: $title, Poster: $poster" }

        val iframeUrl = when {
            host.contains("cinepornogratis.com") || host.contains("redwap-xxx.com") -> iframe.attr("data-src")
                .ifBlank { iframe.attr("src") }
            host.contains("donpornovideos.com") -> iframe.attr("src")
            else -> null
        }
        Logger2.d { "Iframe URL: $iframeUrl" }
        if (iframeUrl.isNullOrBlank()) {
            return parseInfoList
        }

        // Fetch the iframe page, retrying up to 5 more times while it comes back blank
        var html = ""
        // The range 0..5 gives six attempts with 800 ms waits between them, at most 4000 ms of
        // waiting, and the i >= 5 check skips the wait after the last try. This fetch goes through
        // Jsoup's own connection rather than client. runCatching turns any fetch error into a
        // blank page, and a page that stays blank then fails the key checks.
        for (i in 0..5) {
            html = runCatching { Jsoup.connect(iframeUrl).get().html() }.getOrDefault("")
            if (html.isNotBlank() || i >= 5) {
                break
            }
            delay(800)
        }

        // Extract parameters from HTML using regex
        val authKeyRegex = Regex("window.currentAuthKey\\s*=\\s*['\"](.*?)['\"];")
        val vsKeyRegex = Regex("window.vsKey\\s*=\\s*['\"](.*?)['\"];")
        val dataRegex = Regex("data\\s*:\\s*['\"](.*?)['\"],")
        val sbRegex = Regex("sb\\s*:\\s*['\"](.*?)['\"],")


        val authKey = authKeyRegex.find(html)?.groupValues?.get(1)
        val vsKey = vsKeyRegex.find(html)?.groupValues?.get(1)
        val data = dataRegex.find(html)?.groupValues?.get(1)
        val sb = sbRegex.find(html)?.groupValues?.get(1)

        Logger2.d { "AuthKeyParams: authKey: $authKey, vsKey: $vsKey, data: $data, sb: $sb" }

        if (authKey.isNullOrBlank() || vsKey.isNullOrBlank() || data.isNullOrBlank() || sb.isNullOrBlank()) {
            return parseInfoList
        }

        val apiUrl = "https://videoscdn.online/applyVideo.php".toHttpUrl().newBuilder().apply {
            addQueryParameter("data", data)
            addQueryParameter("sb", sb)
            addQueryParameter("vs_key", vsKey)
            addQueryParameter("_token", authKey)
        }.build()

        val request = Request.Builder().apply {
            url(apiUrl)
            addHeader("X-CSRF-TOKEN", authKey)
            addHeader("X-Requested-With", "XMLHttpRequest")
            addHeader("Referer", iframeUrl)
        }.build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) response.close()
        Logger2.d { "request: $request, response: $response" }
        if (response.isSuccessful) {
            val json = JSONObject(response.body!!.string())
            val data = json.getJSONObject("data")
            val m3u8Url = data.getString("videoUrl")
            val videoType = data.optString("videoType")
            // videoUrl is treated as HLS if it contains m3u8 or if videoType is the HLS MIME type.
            if (m3u8Url.contains("m3u8") || videoType == "application/x-mpegURL") {
                Logger2.d { "m3u8Url: $m3u8Url" }
                // The playlist is parsed with the page URL as its second argument.
                val m3u8Items = M3u8Parser(m3u8Url, url).parseMediaItems()
                if (m3u8Items != null) {
                    for (item in m3u8Items) {
                        item.name = "${title}_${item.quality}.mp4"
                        item.dataSource = "link_parse==${host}"
                        // Negative sizes are stored as 0.
                        if (item.totalSize < 0) {
                            item.totalSize = 0
                        }
                        item.extractorSource = "CinepornogratisDonpornoExtractor"
                        item.specifiesDialog = "dialog_adapter"
                        // Analytics.record runs once for every playlist item, including the ones
                        // skipped below.
                        Analytics.record("server===${host}", url)
                        // Items with fileType 3 are skipped and the rest are inserted at index 0,
                        // so the list ends up in reverse parser order: parser order A, B, C gives
                        // C, B, A.
                        if (item.fileType != 3) {
                            item.thumbnailUrl = poster
                            parseInfoList.add(0, item)
                        }
                    }
                    Logger2.d { "VideoList: $parseInfoList" }
                }
            }
            // The fallback also runs when videoUrl is not HLS, when the parser returns null or
            // when every item was skipped. lowUrl is added before highUrl, labelled 480p and 720p,
            // and a missing key adds nothing.
            if (parseInfoList.isEmpty()) {
                val lowUrl = data.optString("lowUrl")
                if (!lowUrl.isNullOrBlank()) {
                    Logger2.d { "lowUrl: $lowUrl" }
                    val item = ParseInfo(lowUrl).apply {
                        quality = "480p"
                        name = "${title}_480p.mp4"
                        mediaUrlList = arrayListOf(lowUrl)
                        fromUrl = url
                        thumbnailUrl = poster
                        fileType = 1
                        extractorSource = "CinepornogratisDonpornoExtractor"
                    }
                    parseInfoList.add(item)
                }
                val highUrl = data.optString("highUrl")
                if (!highUrl.isNullOrBlank()) {
                    Logger2.d { "highUrl: $highUrl" }
                    val item = ParseInfo(highUrl).apply {
                        quality = "720p"
                        name = "${title}_720p.mp4"
                        mediaUrlList = arrayListOf(highUrl)
                        fromUrl = url
                        thumbnailUrl = poster
                        fileType = 1
                        extractorSource = "CinepornogratisDonpornoExtractor"
                    }
                    parseInfoList.add(item)
                }
            }
        }
        return parseInfoList
    }
}
