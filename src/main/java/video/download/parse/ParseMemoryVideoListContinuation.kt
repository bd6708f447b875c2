/*
 * Probes a detected media URL with a HEAD request and turns the parsed response into download
 * items for the page. run gathers the cached headers for the URL, the WebView cookies of the
 * cache's page and, in "fill" mode, default Accept-style headers, then enqueues the request with a
 * MediaRequestCallback wrapping a ParseCallback. ParseCallback routes the result: M3U8 and DASH
 * streams are expanded into item lists on an IO coroutine, while a single ParseInfo is tagged and
 * passed on directly. Items go to onItem after commonCache.prepareParseInfo, and onStart,
 * onFailure and the UrlDataCache are shared by both classes.
 */
package video.download.parse

import android.webkit.CookieManager
import app.billing.purchase.StartCallback
import app.cache.disk.ActionHandler
import app.fetch.ItemBatchProcessor
import app.fetch.M3u8Parser
import app.fetch.MediaSourceResolver
import app.integrity.MediaFetcher
import app.integrity.MediaRequestCallback
import app.util3.UrlClassifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.downloader.parse.ParseInfo
import video.download.parse.ParseCallback as ParseListener
import stream.StreamType
import R.MediaAnalytics
import analytics.Analytics
import analytics.LogCategory
import web.urlcache.ShowDataLog
import web.urlcache.SiteEventReporter
import web.urlcache.UrlDataCache

class ParseMemoryVideoListContinuation(
    private val dataCache: UrlDataCache,
    private val url: String,
    private val pageUrl: String,
    private val mediaUrl: String,
    private val scope: CoroutineScope,
    private val onFailure: ShowDataLog,
    private val onStart: StartCallback,
    private val onItem: ActionHandler,
) {
    /**
     * Builds the request headers in a fixed order: cached headers first, then the range rewrite,
     * then the cookie, then the fill defaults, so defaults never overwrite a header that is
     * already present.
     */
    fun run() {
        val cookieManager = CookieManager.getInstance()
        // Cookies are looked up for the cache's own URL, not for url or mediaUrl; a null result
        // adds no Cookie header.
        val cookies = cookieManager.getCookie(dataCache.url)
        val headers = dataCache.commonCache.getUrlHeaders(url)
        val requestHeaders = HashMap<String, String>()
        // Set when any cached header name matches range ignoring case, e.g. a cached "range:
        // bytes=500-900".
        var hasRange = false
        if (headers != null) {
            val entrySet: Iterator<Map.Entry<String, String>> =
                headers.entries.iterator()
            while (true) {
                if (!entrySet.hasNext()) {
                    break
                }
                val next = entrySet.next()
                val key = next.key
                requestHeaders[key] = next.value
                if (key.equals("range", ignoreCase = true)) {
                    hasRange = true
                }
            }
        }
        // Any range request is replaced by a request for the whole file
        if (hasRange) {
            // The map's keys are case-sensitive, so the lower-case and title-case keys are both
            // removed before the single value is written; with "range: bytes=500-900" cached, the
            // request carries only "Range: bytes=0-".
            requestHeaders.remove("range")
            requestHeaders.remove("Range")
            requestHeaders["Range"] = "bytes=0-"
        }
        if (cookies != null) {
            requestHeaders["Cookie"] = cookies
        }
        val headerMode = LazyDependencies.headerMode.value
        // Only the value "fill" adds defaults; each header is added only when its exact name is
        // absent, and a null Accept-Language becomes an empty value.
        if (headerMode != "default" && headerMode == "fill") {
            if (!requestHeaders.containsKey("Accept-Language")) {
                requestHeaders["Accept-Language"] =
                    LazyDependencies.acceptLanguage.value ?: ""
            }
            if (!requestHeaders.containsKey("Accept")) {
                requestHeaders["Accept"] = LazyDependencies.accept.value
            }
            if (!requestHeaders.containsKey("Connection")) {
                requestHeaders["Connection"] =
                    LazyDependencies.connection.value
            }
            if (!requestHeaders.containsKey("Accept-Encoding")) {
                requestHeaders["Accept-Encoding"] =
                    LazyDependencies.acceptEncoding.value
            }
        }
        // The callback receives pageUrl as its url and the cache as its config, and is built
        // before the request so that this one instance handles the outcome.
        val parseCallback =
            ParseCallback(this.scope, this.pageUrl, this.onFailure, this.dataCache, this.onStart, this.onItem, this.mediaUrl)
        // The call is only created here and sent later by enqueue, so the log line prints the call
        // object before any response arrives.
        val parseCall =
            MediaFetcher.getApiService().headMedia(this.mediaUrl, requestHeaders)
        Logger2.log {
            "request ${this.mediaUrl} from ${this.pageUrl}: $parseCall"
        }
        // MediaRequestCallback gets the same header map that was sent, together with both URLs,
        // and reports to parseCallback.
        parseCall.enqueue(
            MediaRequestCallback(
                this.mediaUrl,
                this.pageUrl,
                requestHeaders,
                parseCallback
            )
        )
    }

    /**
     * Turns the outcome of the media request into calls on the shared callbacks; url is the page
     * URL from the outer class and config is its UrlDataCache.
     */
    class ParseCallback(
        private val scope: CoroutineScope,
        private val url: String,
        private val onFailure: ShowDataLog,
        private val config: UrlDataCache,
        private val onStart: StartCallback,
        private val onItem: ActionHandler,
        private val mediaUrl: String,
    ) : ParseListener {
        override fun onFailure() {
            onFailure.invoke()
        }

        /**
         * Signals a start, then logs a detect trigger only when the cache's current URL differs
         * from lastDetectUrl, so repeated refreshes on one URL log once; urlInfo.url must not be
         * null here.
         */
        override fun refreshState() {
            onStart.invoke()
            val urlInfo = config.getUrlInfo()
            val currentUrl = urlInfo.url!!
            if (currentUrl == urlInfo.lastDetectUrl) {
                return
            }
            urlInfo.lastDetectUrl = currentUrl
            MediaAnalytics.logDetectTrigger(LogCategory.COMMON, currentUrl)
        }

        /**
         * Stream results return right after launching their coroutine, or at once for stream types
         * other than M3U8 and DASH; only non-stream results are handled inline.
         */
        override fun onResult(
            isStream: Boolean,
            streamType: StreamType,
            info: ParseInfo?,
            streamUrl: String?,
            map: HashMap<String, String>?,
            contentType: String,
        ) {
            if (isStream) {
                if (streamType == StreamType.M3U8) {
                    scope.launch(Dispatchers.IO) {
                        // Stops without any callback when config.isParsed reports streamUrl, so a
                        // stream already handled is not expanded twice.
                        if (config.isParsed(streamUrl)) {
                            return@launch
                        }
                        onStart.invoke()
                        // streamUrl must be non-null for a stream result; the page URL and the
                        // response header map are passed to the parser.
                        val list =
                            M3u8Parser(streamUrl!!, url, map).parseMediaItems()
                        if (list == null || list.isEmpty()) {
                            onFailure.invoke()
                            return@launch
                        }
                        // The list must hold a first item whose first media URL exists; otherwise
                        // the failure callback runs and nothing is emitted.
                        val first: ParseInfo? = list.getOrNull(0)
                        val urlList: List<String>? = first?.mediaUrlList
                        val firstUrl = urlList?.getOrNull(0)
                        if (firstUrl == null) {
                            onFailure.invoke()
                            return@launch
                        }
                        // Headers cached for that first media URL are copied without any Range
                        // key, ignoring case, so a partial-range header is not carried over.
                        val hashMap = HashMap<String, String>()
                        val headers =
                            config.commonCache.getUrlHeaders(firstUrl)
                        if (headers != null) {
                            val iterator = headers.entries.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (!next.key.equals(
                                        "Range",
                                        ignoreCase = true
                                    )
                                ) {
                                    hashMap[next.key] = next.value
                                }
                            }
                        }
                        // Only when nothing was cached does it fall back to the User-Agent,
                        // Referer and Origin values of the response map, each copied only if
                        // present.
                        if (hashMap.isEmpty() && map != null) {
                            map["User-Agent"]?.let { hashMap["User-Agent"] = it }
                            map["Referer"]?.let { hashMap["Referer"] = it }
                            map["Origin"]?.let { hashMap["Origin"] = it }
                        }
                        // When any item has fileType 1, items with fileType 3 (the value set for
                        // itags in audioItags below) are dropped; with no type 1 item every item
                        // is kept. Every item must be non-null here.
                        val hasVideo = list.any { it!!.fileType == 1 }
                        for (next in list) {
                            if (hasVideo && next!!.fileType == 3) {
                                continue
                            } else {
                                // Each emitted item reports the detection and the content type
                                // before being prepared in commonCache and handed to onItem.
                                config.getUrlInfo().reportCommon()
                                config.getUrlInfo()
                                SiteEventReporter.reportDetectSuccess(contentType)
                                config.commonCache.prepareParseInfo(next)
                                onItem.invoke(next)
                            }
                        }
                        // Runs once after all items are emitted, so every completed expansion also
                        // ends with the failure callback.
                        onFailure.invoke()
                    }
                    return
                } else if (streamType == StreamType.DASH) {
                    // Same flow as the M3U8 branch, with MediaSourceResolver producing the list;
                    // the response map is passed with its type widened to nullable keys and
                    // values.
                    scope.launch(Dispatchers.IO) {
                        if (config.isParsed(streamUrl)) {
                            return@launch
                        }
                        onStart.invoke()
                        val list =
                            MediaSourceResolver(
                                streamUrl!!,
                                url,
                                map as Map<String?, String?>?
                            ).resolve()
                        if (list == null || list.isEmpty()) {
                            onFailure.invoke()
                            return@launch
                        }
                        val first: ParseInfo? = list.getOrNull(0)
                        val urlList: List<String>? = first?.mediaUrlList
                        val firstUrl = urlList?.getOrNull(0)
                        if (firstUrl == null) {
                            onFailure.invoke()
                            return@launch
                        }
                        val hashMap = HashMap<String, String>()
                        val headers =
                            config.commonCache.getUrlHeaders(firstUrl)
                        if (headers != null) {
                            val iterator = headers.entries.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (!next.key.equals(
                                        "Range",
                                        ignoreCase = true
                                    )
                                ) {
                                    hashMap[next.key] = next.value
                                }
                            }
                        }
                        if (hashMap.isEmpty() && map != null) {
                            map["User-Agent"]?.let { hashMap["User-Agent"] = it }
                            map["Referer"]?.let { hashMap["Referer"] = it }
                            map["Origin"]?.let { hashMap["Origin"] = it }
                        }
                        val hasVideo = list.any { it!!.fileType == 1 }
                        for (next in list) {
                            if (hasVideo && next!!.fileType == 3) {
                                continue
                            } else {
                                config.getUrlInfo().reportCommon()
                                config.getUrlInfo()
                                SiteEventReporter.reportDetectSuccess(contentType)
                                config.commonCache.prepareParseInfo(next)
                                onItem.invoke(next)
                            }
                        }
                        onFailure.invoke()
                    }
                }
                return
            }
            // A null info or a name ending in .qcp emits nothing and goes straight to the final
            // failure callback.
            if (!(info == null || info.name.endsWith(".qcp"))) {
                // A page counts as restricted when its URL contains the listed domain or its
                // extracted host contains the given word, ignoring case; a null host does not
                // match.
                val isRestrictedSite = url.contains("arbada.com") || (UrlClassifier.extractHost(url) ?.contains(
                    "porn",
                    ignoreCase = true
                ) == true)
                // Small .mp4 files on these sites are skipped
                if (isRestrictedSite && info.name.endsWith(".mp4") && info.totalSize > 0 && info.totalSize < 204800) {
                    // The size test needs 0 < totalSize < 204800, so an .mp4 whose total size is 0
                    // or less is never skipped here.
                    onFailure.invoke()
                    return
                }
                val urlInfo = config.getUrlInfo()
                val commonCache = config.commonCache
                urlInfo.reportCommon()
                config.getUrlInfo()
                SiteEventReporter.reportDetectSuccess(contentType)
                // The item records the page URL as its origin and a dataSource of "common=="
                // followed by whatever extractHost returns for the cache URL; both are read back
                // for Analytics.record after emission, where fromUrl must be non-null.
                info.fromUrl = url
                val host = UrlClassifier.extractHost(config.url)
                info.dataSource = "common==${host}"
                if (UrlClassifier.isMediaMimeUrl(info.sourceUrl)) {
                    // The itag is the text after the first "itag=" in mediaUrl up to the next "&":
                    // "...?itag=22&x=1" gives "22&x=1", end index 2, itag 22; a non-numeric value
                    // becomes -1.
                    if (mediaUrl.indexOf("itag=") != -1) {
                        val itagPart = mediaUrl.split("itag=")[1]
                        val itagEnd = itagPart.indexOf("&").let { if (it == -1) itagPart.length else it }
                        val itag = itagPart.substring(0, itagEnd).toIntOrNull() ?: -1
                        // needNoAudioTag is set only for a video content type with an itag in
                        // videoOnlyItags; fileType becomes 3 for itags in audioItags and 1 for
                        // every other itag, including -1.
                        info.needNoAudioTag = contentType.startsWith("video")
                                && ItemBatchProcessor.videoOnlyItags.contains(itag)
                        info.fileType =
                            if (ItemBatchProcessor.audioItags.contains(itag)) 3 else 1
                    }
                }
                // An .mp4 still at fileType 0 after the itag step is given type 1.
                if (info.name.endsWith(".mp4") && info.fileType == 0) {
                    info.fileType = 1
                }
                commonCache.prepareParseInfo(info)
                onItem.invoke(info)
                val dataSource = info.dataSource
                val fromUrl = info.fromUrl!!
                Analytics.record(dataSource, fromUrl)
            }
            // Reached after a successful emission too, so every non-stream result ends with the
            // failure callback, except the small-file case, which already called it and returned.
            onFailure.invoke()
        }
    }
}
