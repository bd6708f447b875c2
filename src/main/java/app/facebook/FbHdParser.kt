/*
 * Starts a hidden-WebView parse of an HD video for a given id and reports the outcome through a
 * callback, together with the originating source URL. All calls share one ParseState from
 * hdSessionLazy, whose cacheLazy supplies the FbHDParseClient. The first call runs the global
 * parser configuration, which FbParserInit.initialized guards separately, and then builds and
 * configures the WebView. Every later step loads the watch page for the id and queues an
 * HdParseTask on the client's executor, or reports failure at once when no WebView exists.
 */
package app.facebook

import android.util.Log
import android.webkit.CookieManager
import androidx.core.os.bundleOf
import app.bridge.BridgeSupplier
import app.download.link.LinkCallbackAdapter
import logging.Logger2
import app.media.fb.FbParseResult
import fetch.FetchResult
import fbd.BaseParserConfig
import app.player.ConstantSupplier
import app.player.ReceiptMessageSupplier
import analytics.AnalyticsHolder
import app.sdk.callback.DefaultSdkCallback
import app.suppliers.ServiceSupplierA
import app.suppliers.ServiceSupplierB
import webview.AppWebView
import com.synerix.android.ump.fb.hd.FbHDParseClient
import com.synerix.android.ump.fb.hd.HdParseTask
import com.synerix.android.ump.fb.hd.HdWebViewClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import free.video.downloader.converter.music.App
import java.util.concurrent.CountDownLatch

object FbHdParser {

    /**
     * Created on first access; the supplier's result is cast to XParser, so any other type throws
     * at that point.
     */
    @JvmField
    val serviceLazyA: Lazy<XParser> = lazy { ConstantSupplier(4).invoke() as XParser }

    val serviceLazyB = lazy(
        ReceiptMessageSupplier(
            6
        )::invoke
    )

    val serviceLazyC = lazy(BridgeSupplier(2))

    val hdSessionLazy: Lazy<ParseState> = lazy(ServiceSupplierA(3))

    val serviceLazyE = lazy(ServiceSupplierB(3))

    fun parseFbHd(
        hdParseUrl: String,
        sourceUrl: String,
        hdWebPageUrl: String,
        callback: (FetchResult<FbParseResult>, String) -> Unit
    ) {
        Logger2.tag("LINK::")
        Logger2.d { "parseFbHD --> hdParseUrl = $hdParseUrl sourceUrl = $sourceUrl hdWebPageUrl = $hdWebPageUrl " }
        // primaryText receives hdParseUrl and is read back below as the video id, so this argument
        // is the id put into the page URL.
        val hdSeasion = hdSessionLazy.value.apply {
            this.primaryText = hdParseUrl
            this.secondaryText = hdWebPageUrl
        }
        // One-time setup of the parser config and the hidden WebView
        if (!hdSeasion.ready) {
            // ready is set before the WebView is built, so if construction fails, later calls skip
            // this block and take the webView-null failure path instead of retrying.
            hdSeasion.ready = true
            if (!FbParserInit.initialized) {
                FbParserInit.initialized = true
                BaseParserConfig.app = App.instance
                BaseParserConfig.instance = MediaItemMapper.FacebookParseConfig()
                val app = App.instance!!
                val sdkCallback = DefaultSdkCallback()
                AnalyticsHolder.app = app
                AnalyticsHolder.tracker = sdkCallback
                // Params may be null; they are copied into a new HashMap, empty when null, before
                // being passed on with the exception.
                BaseParserConfig.errorReporter = { e, params -> LinkCallbackAdapter(1)(e, HashMap(params.orEmpty())) }
            }
            val client = hdSeasion.cacheLazy.value as FbHDParseClient
            FbHDParseClient.logger.d { "init client = $client" }
            if (client.webView == null) {
                // Construction errors are caught rather than thrown: they are logged at ERROR to
                // each loggable tree and recorded in Crashlytics, and the client's webView is left
                // null.
                val webViewResult = runCatching { AppWebView(App.instance!!) }
                val throwable = webViewResult.exceptionOrNull()
                if (throwable != null) {
                    Logger2.tag("LINK::")
                    if (Logger2.isLoggable(Log.ERROR)) {
                        var message: String? = null
                        for (tree in Logger2.trees) {
                            if (message == null && tree.isLoggable(Log.ERROR)) {
                                message = "fb fail to init fbHDParseClient"
                            }
                            tree.log(Log.ERROR, message, throwable)
                        }
                    }
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }
                client.webView = webViewResult.getOrNull()
                FbHDParseClient.logger.d { "webView = ${client.webView}" }
                val webView = client.webView
                if (webView != null) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                    val settings = webView.settings
                    // A desktop Windows browser user agent is sent instead of the device default.
                    settings.userAgentString =
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52"
                    settings.javaScriptEnabled = true
                    // Images are neither loaded nor fetched, so page loads skip image traffic.
                    settings.loadsImagesAutomatically = false
                    settings.blockNetworkImage = true
                    webView.webViewClient = HdWebViewClient(client)
                    // Exposes the client's JSWebContent object to page scripts under the name
                    // jswc.
                    webView.addJavascriptInterface(client.JSWebContent(), "jswc")
                }
            }
        }
        val client = hdSeasion.cacheLazy.value as FbHDParseClient
        val videoId = hdSeasion.primaryText
        // Binds sourceUrl so the caller can tell which request a result belongs to.
        val onResult: (FetchResult<FbParseResult>) -> Unit = { result ->
            callback.invoke(result, sourceUrl)
        }
        FbHDParseClient.logger.d { "parseFbHDVideo videoID = $videoId" }
        // For example, an id of 123 gives the watch page with v=123 as its query.
        val url = "https://www.facebook.com/watch/?v=$videoId"
        if (client.webView == null) {
            FbHDParseClient.logger.i { "webView is null" }
            // The failure result carries the client's script error code (7003).
            onResult(
                FetchResult(
                    url,
                    client.scriptErrorCode,
                    "webview init failed",
                    FbParseResult(null)
                )
            )
        } else {
            // Counts down any latch left by a previous request, which releases threads still
            // waiting on it before it is replaced.
            client.contentLatch?.countDown()
            BaseParserConfig.logEvent(bundleOf("site" to videoId), "parse_hd_start")
            val webView = client.webView
            if (webView != null) {
                client.contentLatch = CountDownLatch(1)
                FbHDParseClient.logger.i { "loadUrl: $url" }
                webView.loadUrl(url)
                FbHDParseClient.logger.d { "wait for parse result" }
                // The parse task runs on the client's executor rather than the calling thread,
                // with the same URL, id and result callback that were used for the load.
                client.executor.execute(HdParseTask(client, url, videoId, onResult))
            }
        }
    }
}
