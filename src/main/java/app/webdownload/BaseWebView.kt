/*
 * A WebView that feeds every page it shows into the app's media detection. The constructor reads
 * the desktop preference, builds the parse helper, sniffer and caches, and registers a JavaScript
 * bridge. It then sets the user agent and zoom, turns off storage and caching in private browsing,
 * and installs the web, chrome and download clients. checkRequest sends supported page URLs to the
 * extractor rules, and onInterceptUrl sends each request URL to InterceptUrlCoroutine.
 * curUrlDataCache supplies webUrl.
 */
package app.webdownload

import android.annotation.SuppressLint
import android.content.Context
import android.util.LruCache
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import app.download2.InfoView
import jsbridge.ParseJsBridge
import app.sniff.UrlSniffer
import app.sniff.UrlSnifferCore
import app.webview.BrowserChromeClient
import app.webview.BrowserWebViewClient
import webview.AppWebView
import webtools.WebViewHelper
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.web.webview.WebViewGroup
import kotlinx.coroutines.CoroutineScope
import parseadapter.AdapterParseHelper
import web.urlcache.UrlDataCache
import java.util.LinkedList

@SuppressLint("ViewConstructor")
class BaseWebView(
    context: Context,
    val workScope: CoroutineScope,
    val labelData: LabelData,
    val desktopFlow: MutableSharedFlow<Boolean>
) :  AppWebView(context) {

    companion object {
        /**
         * With the default entry size of one, the LruCache keeps a single page cache, so adding a
         * second key evicts the first.
         */
        const val MAX_CACHE = 1
        /**
         * Passed to setInitialScale, where 0 means the WebView picks its default scale.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until a page cache is assigned; while null, webUrl is null.
     */
    var curUrlDataCache: UrlDataCache? = null
    var webViewState: InfoView? = null

    /** Set by the browser page while this view loads a page (progress start to finish). */
    var isLoading: Boolean = false

    val urlInterceptor: AdapterParseHelper
    val urlSniffer: UrlSniffer
    val urlDataCache: LruCache<String, UrlDataCache>
    /**
     * Kept to at most 10 entries, oldest first, by addRecentUrl.
     */
    val recentUrlCache: LinkedList<String>

    /**
     * Read only at construction to pick the user agent; changing it later does not change the
     * agent in this class.
     */
    var desktopMode: Boolean

    val browserClient: BrowserWebViewClient
    private val chromeClient: BrowserChromeClient?

    init {
        // Falls back to false when there is no App instance or no stored value.
        desktopMode =
            App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)?.getBoolean("key_desktop", false) ?: false
        urlInterceptor = AdapterParseHelper(workScope, desktopFlow)
        urlSniffer = UrlSniffer()
        // InterceptUrlCoroutine reads urlSniffer.core, so it must be set before any request is
        // intercepted.
        urlSniffer.core = UrlSnifferCore(workScope)
        urlDataCache = LruCache(MAX_CACHE)
        recentUrlCache = LinkedList<String>()

        // The helper reports back to this view through this callback.
        urlInterceptor.callback = this

        // Page scripts reach the bridge as the global object ADAPTATION_HOLDER; it is registered
        // before any page loads.
        addJavascriptInterface(
            ParseJsBridge(
                urlInterceptor,
                this@BaseWebView
            ), "ADAPTATION_HOLDER"
        )

        // fails early if the WebView reports no default user agent
        val defaultUserAgent: String = settings.userAgentString

        // The user agent is assigned after this call, so the constructor's choice is the one in
        // effect.
        WebViewHelper.setup(this@BaseWebView)
        // init webView
        val mUserAgent = if (desktopMode) {
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36"
        } else {
            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
        }
        settings.userAgentString = mUserAgent
        // Lay out at the page's own width, scaled to fit, with pinch zoom but no on-screen zoom
        // buttons.
        with(settings) {
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        // A null mode counts as normal browsing.
        val enable = WebViewGroup.privateBrowserMode.value == true
        settings.databaseEnabled = !enable
        settings.cacheMode = if (enable) WebSettings.LOAD_NO_CACHE else WebSettings.LOAD_DEFAULT
        setInitialScale(DEFAULT_VALUE)
        browserClient = BrowserWebViewClient(this@BaseWebView, context)
        setWebViewClient(browserClient)
        chromeClient = BrowserChromeClient(this@BaseWebView)
        setWebChromeClient(chromeClient)
        setDownloadListener(WebDownloadListener(this, context))
    }

    /**
     * Read from labelData on each access, so a listener swapped on labelData takes effect right
     * away.
     */
    val webViewChangeListener: WebViewChangeListener?
        get() = labelData.onWebViewChangeListener

    /** A page-like request that a site extractor supports: the page is adapted through the extractor rules. */
    fun checkRequest(request: WebResourceRequest?) {
        // A null request or URL does nothing.
        val url = request?.url?.toString() ?: return
        if (app.urlreport.BrokenUrlReporter.isSupported(url)) urlInterceptor.adaptViaExtractors(url)
    }

    /** Every request the page makes is checked for media (and offered to the page's adapter) by InterceptUrlCoroutine. */
    fun onInterceptUrl(url: String) {
        // A new InterceptUrlCoroutine is made for each URL.
        InterceptUrlCoroutine(this, url).intercept()
    }

    /**
     * Reports 100 if there is no chrome client.
     */
    val webProgress: Int
        get() = chromeClient?.progress ?: 100


    val webUrl: String?
        get() = curUrlDataCache?.url

    /**
     * Locks on this view so calls from several threads cannot corrupt the LinkedList.
     */
    @Synchronized
    fun addRecentUrl(urlMsg: String) {
        // With 10 URLs stored, adding an 11th drops the oldest, so the size stays at 10.
        if (recentUrlCache.size >= 10) {
            recentUrlCache.removeFirst()
        }
        recentUrlCache.add(urlMsg)
    }
}
