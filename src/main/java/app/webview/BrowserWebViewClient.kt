/*
 * Drives a per-page media cache and listener callbacks from the events of a tracking WebView
 * client. On each history update, the current URL is reduced to a page key and the running
 * UrlDataCache is stopped. A cache for that key is then either created or reset, and handed to the
 * interceptor, the sniffer and the change listener. Requests the superclass does not answer are
 * observed: header capture and request checks are posted to the main handler, and each URL goes to
 * onInterceptUrl in a coroutine. The other overrides ask the superclass first and fall back to the
 * listener, or relay page-finished and renderer loss to it.
 */
package app.webview

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.core.os.LocaleListCompat
import app.common.PrefsHelper
import app.integrity.MediaFetcher
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webdownload.BaseWebView
import app.webdownload.SwitchCallback
import app.webdownload.WebViewDataCallback
import app.webdownload.WebViewStateCallback
import ec.logToGoogle
import ec.loggedSites
import ec.reportedSearchUrls
import ec.visitedPages
import extractors.YoutubeExtractor
import extractors.HandleVideoSuspend
import free.video.downloader.converter.music.App
import okhttp3.FormBody
import app.integrity.TokenRequestCallback.NoopCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import org.json.JSONObject
import logging.Logger2
import web.ScriptLoader
import web.TrackingWebViewClient
import web.urlcache.CacheState
import web.urlcache.ParseStartState
import web.urlcache.ParseType
import web.urlcache.UrlDataCache

class BrowserWebViewClient(webListener: BaseWebView, context: Context): TrackingWebViewClient(webListener, context) {

    /**
     * Passes the favicon to the listener. When a view exists, it also injects the adaptation
     * script if ScriptLoader returns one; the script's result is ignored.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger2.logD { "onPageStarted: $url" }
        webListener.webViewChangeListener?.onPageIconReceived(webListener, url, favicon)
        if (view != null) {
            ScriptLoader.loadScript("adaptation_synerix.js")?.let { script ->
                view.evaluateJavascript(script) { }
            }
        }

    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        Logger2.logD { "doUpdateVisitedHistory: isReload=$isReload" }
        if (!url.isNullOrEmpty()) {
            // add returns true only for a URL not seen before, so browse_pages is logged once per
            // distinct URL with the running count. For example, the third new URL logs site="3".
            if (visitedPages.value.add(url)) {
                val newSize = visitedPages.value.size
                Bundle().apply {
                    putString("site", newSize.toString())
                }.logToGoogle("browse_pages")
            }
        }
        webListener.webViewChangeListener?.onPageReady(webListener)
        // The page key comes from webListener.url, not from the url argument of this callback.
        val originUrl = webListener.url
        Logger2.logD { "current url: $originUrl" }
        // Strip timestamp-like values (and the fragment, except on Google "#fpstate" pages) to get a stable page key
        val url2 = if (originUrl != null && originUrl.contains("google") && originUrl.contains("#fpstate")) {
            // For example, "&t=1712345678901" is removed whole, because it is a 13-digit value
            // starting with 17 plus its parameter name.
            Pattern.compile("(&\\w*=)?\\b(16\\d{11}\\b|17\\d{11}\\b|16\\d{8}\\b|17\\d{8}\\b)").matcher(originUrl).replaceAll("")
        } else {
            originUrl?.let { Pattern.compile("(&\\w*=)?\\b(16\\d{11}\\b|17\\d{11}\\b|16\\d{8}\\b|17\\d{8}\\b)|(#.*)").matcher(originUrl).replaceAll("") }
        }
        val lastUrl = webListener.curUrlDataCache?.url
        // The TikTok For You feed never counts as an unchanged page.
        val isTiktokForYou = webListener.url?.startsWith("https://www.tiktok.com/foryou") == true || webListener.url?.startsWith("http://www.tiktok.com/foryou") == true
        val cachedPageUrl = url2 == webListener.curUrlDataCache?.pageTag
        // The switch is skipped only for a non-reload update to the current page key whose cache
        // is neither the adapter-unite type nor the TikTok feed. A fragment-only change on a
        // non-Google page is therefore ignored.
        if (url2 != null && !(!isReload && cachedPageUrl && webListener.curUrlDataCache?.isAdapterUniteType != true && !isTiktokForYou)) {
            Logger2.logD { "url changed: reload=$isReload, url=$url2, tiktokForYou=$isTiktokForYou" }
            val currentHost = UrlClassifier.extractHost(url2)
            // Each host is logged to action_web_view only the first time loggedSites sees it.
            if (loggedSites[currentHost] == null) {
                loggedSites[currentHost] = "1"
                Bundle().apply {
                    putString("site", currentHost)
                }.logToGoogle("action_web_view")
            }
            val lastHost = UrlClassifier.extractHost(webListener.curUrlDataCache?.url)
            val host = UrlClassifier.extractHost(originUrl)
            // Shared with the cache callbacks, which see the cache finally chosen below
            val cacheRef = Ref.ObjectRef<UrlDataCache>()
            // This is null when the key has no stored cache yet.
            cacheRef.element = webListener.urlDataCache[url2]
            val curCache = webListener.curUrlDataCache
            // A previous page whose common-type parse started but found nothing has its URL
            // reported, once per host.
            if (curCache?.isStartParsed() == true && curCache.isCommonType() && curCache.cachedInfos.isEmpty()) {
                val search2 = curCache.url
                if (!search2.isNullOrEmpty()) {
                    UrlClassifier.extractHost(search2)?.let { searchHost ->
                        if (searchHost != search2 && !reportedSearchUrls.value.contains(searchHost)) {
                            // The host is recorded before the skip check, so a host skipped here
                            // is never reported later.
                            reportedSearchUrls.value.add(searchHost)
                            // For the three search engines, only pages that look like video
                            // results are reported. For example, a Bing URL lacking either
                            // "videos" or "view=detail" is skipped. Other hosts are never skipped.
                            val shouldSkip = when {
                                searchHost.contains("google") -> !search2.contains("#fpstate")
                                searchHost.contains("bing") -> !search2.contains("videos") || !search2.contains("view=detail")
                                searchHost.contains("duckduckgo") -> !search2.contains("iax=videos") || !search2.contains("iai=https")
                                else -> false
                            }
                            if (!shouldSkip) {
                                val formBody = FormBody.Builder().apply {
                                    add("entry.409352177", "1.49.1")
                                    // Both country fields come from the first default locale, or
                                    // are the text "null" when it has no country.
                                    add("entry.635445584", LocaleListCompat.wrap(LocaleList.getDefault()).get(0)?.country ?: "null")
                                    add("entry.1962434360", LocaleListCompat.wrap(LocaleList.getDefault()).get(0)?.country ?: "null")
                                    add("entry.1991612081", search2)
                                    add("entry.1304900055", "video.downloader.videodownloader.tube")
                                }.build()
                                // Sent asynchronously; the callback ignores the outcome.
                                MediaFetcher.getApiService().postForm(
                                    "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse",
                                    formBody
                                ).enqueue(NoopCallback())
                            }
                        }
                    }
                }
            }

            // The previous cache stops under its own lock before any other cache becomes current.
            webListener.curUrlDataCache?.let { runningCache ->
                synchronized(runningCache) {
                    Logger2.logD { "stop cache: ${runningCache.url}" }
                    runningCache.isRunning = false
                }
            }
            val oldCache: UrlDataCache? = cacheRef.element
            // A reload always builds a fresh cache and overwrites any cache stored for the key.
            // The callbacks hold cacheRef, so they see this new cache.
            if (isReload || oldCache == null) {
                val mediaInfoCallback = SwitchCallback(0, cacheRef, webListener)
                val stateCallback = WebViewStateCallback(cacheRef, webListener)
                val dataCallback = WebViewDataCallback(cacheRef, webListener)
                cacheRef.element = UrlDataCache(
                    webListener, url2, originUrl!!,
                    mediaInfoCallback, stateCallback, dataCallback
                )
                webListener.urlDataCache.put(url2, cacheRef.element)
            } else {
                // Returns a reused cache to its unparsed state: running with autoStart, no parse
                // type and empty records. Its media state is cleared under a nested lock, and
                // every urlInfo last-URL field gets the same marker string.
                synchronized(oldCache) {
                    Logger2.logD { "restart cache: ${oldCache.url}" }
                    oldCache.isRunning = true
                    oldCache.cacheState = CacheState.NONE
                    oldCache.autoStart = true
                    oldCache.isParsed = false
                    oldCache.parseType = ParseType.NONE
                    oldCache.sniffRecord.clear()
                    oldCache.parseRecord.clear()
                    val mediaState = oldCache.mediaState
                    synchronized(mediaState) {
                        mediaState.startState = ParseStartState.NONE
                        mediaState.pendingUrls.clear()
                        mediaState.retryCount = 0
                        mediaState.parsedUrls.clear()
                        mediaState.current = null
                    }
                    oldCache.urlInfo.lastSuccUrl = "sampleco"
                    oldCache.urlInfo.lastDetectUrl = "sampleco"
                    oldCache.urlInfo.lastClickUrl = "sampleco"
                    oldCache.urlInfo.lastCommonUrl = "sampleco"
                    oldCache.urlInfo.lastUniteUrl = "sampleco"
                    oldCache.urlInfo.lastAdapterSentUrl = "sampleco"
                    oldCache.urlInfo.lastAdapterUrl = "sampleco"
                    oldCache.urlInfo.lastRequestedUrl = "sampleco"
                    oldCache.urlInfo.lastParsedUrl = "sampleco"
                }
            }
            val newCache: UrlDataCache = cacheRef.element
            // Social media pages never auto-start parsing, whether their cache is new or reused.
            if (UrlClassifier.isSocialMediaUrl(originUrl)) {
                synchronized(newCache) {
                    newCache.autoStart = false
                }
            }
            // Interceptor, sniffer and listener all switch to the same cache. The adapter's task
            // is cleared, so it keeps no reference to the old cache.
            webListener.curUrlDataCache = newCache
            webListener.urlInterceptor.apply {
                adapter.task = null
                task = newCache
            }
            webListener.urlSniffer.apply {
                core.cache = newCache
            }
            webListener.webViewChangeListener?.onUrlDataUpdated(newCache)
            webListener.addRecentUrl("reload=$isReload, ${newCache.url}")
            // For a non-reload change that stays on the same host, the page's checkUrlChanged
            // function is called. JSONObject.quote makes the host and URL valid JavaScript strings
            // even if they contain quotes.
            if (!isReload && lastHost == host) {
                Logger2.logD { "checkUrlChanged" }
                val hrefRunString = "javascript:checkUrlChanged(${JSONObject.quote("$host")},${JSONObject.quote("$originUrl")})"
                webListener.evaluateJavascript(hrefRunString) { }
            }

            // On a non-reload visit, roughly half the time, a host matching any of the five site
            // patterns logs the interstitial event and asks the listener to refresh.
            if (!isReload && Math.random() > 0.5 && host != null) {
                if (UrlClassifier.xhamsterPattern.matcher(host).find() ||
                    UrlClassifier.xvideosPattern.matcher(host).find() ||
                    UrlClassifier.spankbangPattern.matcher(host).find() ||
                    UrlClassifier.adultSitesPattern.matcher(host).find() ||
                    UrlClassifier.moreAdultSitesPattern.matcher(host).find()
                ) {
                    EventAgent.logEventWithFirstFlag("a1_6_web_loading_interstitial_show", Bundle())
                    webListener.webViewChangeListener?.onRefresh()
                }
            }

            // When the previous page was on a YouTube host and this one is not, a supported video
            // URL from the old cache has its id processed with the new cache on the IO dispatcher.
            if (lastHost != host && lastHost?.contains("youtube.com") == true) {
                if (lastUrl != null && lastUrl.isNotEmpty()) {
                    if (YoutubeExtractor.isSupportedUrl(lastUrl)) {
                        val videoId = YoutubeExtractor.extractVideoId(lastUrl)
                        if (videoId != null) {
                            MainScope().launch(Dispatchers.IO) {
                                HandleVideoSuspend(videoId, newCache).run()
                            }
                        }
                    }
                }
            }
        }
        // This runs on every history update, including skipped ones, and saves the raw url
        // argument only when it starts with http.
        if (url != null && url.startsWith("http")) {
            App.instance?.let {
                PrefsHelper.putString2(it, "previous_url", url)
            }
        }
    }

    /**
     * The superclass decides first. Only when it declines does the listener see the request, and a
     * missing listener means no override.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Logger2.logD { "shouldOverrideUrlLoading: ${request?.url}" }
        return if (super.shouldOverrideUrlLoading(view, request)) {
            true
        } else {
            webListener.webViewChangeListener?.shouldOverrideRequest(webListener, request) ?: false
        }
    }

    /**
     * This is the older string overload, with the same order: superclass first, then the listener.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (super.shouldOverrideUrlLoading(view, url)) {
            true
        } else {
            webListener.webViewChangeListener?.shouldOverrideUrlLoading(webListener, url) ?: false
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val response = super.shouldInterceptRequest(view, request)
        // Requests are observed only when the superclass supplies no response. Null is still
        // returned, so WebView loads them itself.
        if (response == null) {
            val url = request?.url?.toString()
            // A null view also passes. The checkRequest post uses a safe cast, so for a null view
            // it does nothing.
            if (view == null || view is BaseWebView) {
                // Remembers the request headers per URL in the page's cache, for the extractors.
                App.instance?.mainHandler?.post(WebViewRunnable(0, view, request))
                // Only page-like requests are checked, static resources are skipped
                if (url != null
                    && !url.contains("blob:", true)
                    && !url.contains(".jpg", true)
                    && !url.contains(".jpeg", true)
                    && !url.contains(".png", true)
                    && !url.contains(".js", true)
                    && !url.contains(".css", true)
                    && !url.contains(".webp", true)
                    && !url.contains(".svg", true)
                    && !url.contains(".gif", true)
                    && !url.contains(".ttf", true)
                    && !url.contains(".ico", true)
                    && !url.contains(".woff", true)
                    && !url.contains(".json", true)
                    && !url.contains(".svg", true)
                    && !url.contains(".eot", true)
                    && !url.contains(".srt", true)
                    && !url.contains(".vtt", true)
                    && !url.contains("/js/", true)
                    && !UrlClassifier.isYoutubeUrl(url)
                ) {
                    App.instance?.mainHandler?.post {
                        (view as? BaseWebView)?.checkRequest(request)
                    }
                }
            }
            // Every unanswered request URL, whatever the view type, is passed to onInterceptUrl in
            // the app component's scope.
            request?.url?.toString()?.let { url ->
                App.instance?.component?.launch {
                    webListener.onInterceptUrl(url)
                }
            }
        }
        return response
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url != null) {
            // The listener is notified through its onPageStarted method once loading finishes; a
            // null url notifies nothing.
            webListener.webViewChangeListener?.onPageStarted(webListener, url)
        }
        Logger2.logD { "onPageFinished: $url" }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // didCrash exists only from API 26, so it is logged only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger2.logD { "onRenderProcessGone called: didCrash=${detail?.didCrash()}" }
        }
        webListener.webViewChangeListener?.onWebViewReleased(webListener)
        // Returning true tells WebView the app handled the lost renderer, so the app process is
        // not killed. The released view must not be used again.
        return true
    }
}
