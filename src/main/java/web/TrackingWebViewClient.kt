/*
 * Tracks page loads in a WebView for analytics and logging, and decides which urls are kept out of
 * the WebView. onPageStarted clears the error flag and arms two pending flags. onReceivedError
 * sets hasError and sends fail events, consuming those flags. onPageFinished then sends success
 * events only if no error was recorded since the start. Non-http urls are refused by both
 * shouldOverrideUrlLoading variants, and connection-refused https loads of numeric IPv4 hosts are
 * retried over http.
 */
package web

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.http2.HttpErrorLogTask
import app.http2.ShowFailureRunnable
import app.ui.callbacks.ExternalUrlTask
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webdownload.BaseWebView
import app.webdownload.MultiLogMessage
import logging.Logger2
import metrics.adapters.BundleFactory
import java.util.regex.Pattern

open class TrackingWebViewClient(val webListener: BaseWebView, val context: Context) :
    WebViewClient() {
    /**
     * Set by any reported error that is not ignored and cleared at each page start; while true, it
     * suppresses the success events in onPageFinished.
     */
    var hasError = false
    /**
     * While true, the next finish or error sends one popup or search-bar event and clears this
     * flag; fromDetectPopup picks which event names are used.
     */
    var popupOpening = false
    /**
     * Armed at page start and cleared by the first error that is not ignored, so the all-pages
     * fail event fires at most once per start.
     */
    var openFailPending = false
    /**
     * Armed at page start and cleared by a finish with no error, so the all-pages success event
     * fires at most once per start.
     */
    var pageOpenPending = false
    var fromDetectPopup = false

    /**
     * Errors whose description is in this list skip failure logging and leave hasError unchanged,
     * so the page can still count as opened.
     */
    val ignoredErrors = listOf(
        "net::ERR_BLOCKED_BY_ORB",
        "net::ERR_NAME_NOT_RESOLVED",
        "net::ERR_FAILED"
    )

    companion object {
        /**
         * Returns `true` when the url must not be loaded by the web view: empty urls,
         * the "bilibili" scheme and any scheme other than http/https.
         */
        @JvmStatic
        fun shouldHandleExternally(url: String?): Boolean {
            if (url != null && url.length != 0) {
                val uri = if (TextUtils.isEmpty(url)) null else Uri.parse(url)
                if (!TextUtils.equals(uri?.scheme, "bilibili")) {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Logger2.instance.log(ExternalUrlTask(url, 1))
                        return true
                    }
                    return false
                }
            }
            return true
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        val bundle = BundleFactory.create("site", url)
        EventAgent.logEventWithFirstFlag("track_tag_doUpdateHistory", bundle)
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    final override fun onLoadResource(webView: WebView, url: String) {
        super.onLoadResource(webView, url)
        // Runs on every resource load. In desktop mode, on a wide-viewport view narrower than 1300
        // px, the page's viewport meta is forced to 1200px; e.g. a 1080 px wide view lays the page
        // out at 1200 px.
        if (webView.settings.useWideViewPort && webView.width < 1300 && webView is BaseWebView) {
            val baseWebView = webView
            if (baseWebView.desktopMode) {
                baseWebView.evaluateJavascript(
                    "document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=1200px');",
                    null
                )
            }
        }
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        Logger2.instance.log(PageFinishedEvent(this, url))
        // Popup and search-bar success events need both no error since the start and popupOpening;
        // the social-media check picks "timeline" over "normal" mode.
        if (!hasError && popupOpening) {
            if (fromDetectPopup) {
                val bundle = Bundle()
                val host = UrlClassifier.extractHost(webView?.url)
                bundle.putString("site", host ?: "")
                EventAgent.logEventWithBundle(bundle, "a1_3_detect_popup_open_succ")
            } else {
                val host = UrlClassifier.extractHost(webView?.url)
                val site = host ?: ""
                val mode =
                    if (UrlClassifier.isSocialMediaUrl(webView?.url)) "timeline" else "normal"
                val bundle = Bundle()
                bundle.putString("site", site)
                bundle.putString("mode", mode)
                EventAgent.logEventWithBundle(bundle, "a1_4_searchbar_link_opensucc")
            }
        }
        // popupOpening is cleared on every finish, even after an error, so a later load does not
        // report it again.
        if (popupOpening) {
            popupOpening = false
        }
        // After an error this flag stays set until the next start re-arms it, so the success event
        // goes out only for loads without errors.
        if (!hasError && pageOpenPending) {
            pageOpenPending = false
            val host = UrlClassifier.extractHost(webView?.url)
            val site = host ?: ""
            val bundle = BundleFactory.create("site", site)
            EventAgent.logEventWithBundle(bundle, "a1_12_web_all_opensucc")
        }
    }

    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        // Resetting these three flags scopes them to this load; note that the site comes from the
        // view's current url, not from the url argument.
        hasError = false
        openFailPending = true
        pageOpenPending = true
        val host = UrlClassifier.extractHost(webView?.url)
        val site = host ?: ""
        val bundle = BundleFactory.create("site", site)
        EventAgent.logEventWithBundle(bundle, "a1_12_web_all_openstart")
        Logger2.instance.log(PageStartedEvent(url, webView))
    }

    final override fun onReceivedError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    ) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        val baseWebView = if (webView is BaseWebView) webView else null
        val webUrl = baseWebView?.webUrl
        val description: CharSequence = webResourceError?.description ?: ""
        // Only a connection-refused error on an https webUrl of a BaseWebView is tried for the
        // http retry; other errors go straight to the ignore check.
        if (description == "net::ERR_CONNECTION_REFUSED" && webUrl != null && webUrl.startsWith("https://") && webUrl.length != 0) {
            // When the url points at a plain IPv4 host, retry it over http.
            run ipCheck@{
                val parts: List<String> = try {
                    val matcher =
                        Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                            .matcher(webUrl)
                    if (!matcher.find()) {
                        return@ipCheck
                    }
                    // group(0) is the whole match; the pattern has capture groups, so groupCount
                    // is positive.
                    val ip = (if (matcher.groupCount() > 0) matcher.group(0) else null) ?: return@ipCheck
                    val split = ip.split(".")
                    if (split.size < 4) {
                        return@ipCheck
                    }
                    split
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@ipCheck
                }
                // Checks each of the four parts again as an integer from 0 to 255, and any failure
                // ends the retry without reloading.
                for (i in 0 until 4) {
                    try {
                        val parseInt = parts[i].toInt()
                        if (parseInt < 0 || parseInt > 255) {
                            return@ipCheck
                        }
                    } catch (e: Exception) {
                        return@ipCheck
                    }
                }
                (webView as BaseWebView).loadUrl(webUrl.replace("https", "http"))
            }
        }
        // The retry does not stop the processing: an ignored description returns here, and any
        // other is still logged and counted as a failure.
        if (description in ignoredErrors) {
            return
        }
        Logger2.instance.log(ShowFailureRunnable(2, webResourceError, webView))

        this.hasError = true
        // Fail events carry the view's current host and the error description as the reason, with
        // "NONE" when the description is absent.
        if (popupOpening) {
            popupOpening = false
            val eventName = if (this.fromDetectPopup) "a1_3_detect_popup_open_fail" else "a1_4_searchbar_link_openfail"
            val bundle = Bundle()
            val host = UrlClassifier.extractHost(webView?.url)
            bundle.putString("site", host ?: "")
            val reason = webResourceError?.description?.toString()
            bundle.putString("reason", reason ?: "NONE")
            EventAgent.logEventWithBundle(bundle, eventName)
        }
        if (openFailPending) {
            openFailPending = false
            val bundle = Bundle()
            val host = UrlClassifier.extractHost(webView?.url)
            bundle.putString("site", host ?: "")
            val reason = webResourceError?.description?.toString()
            bundle.putString("reason", reason ?: "NONE")
            EventAgent.logEventWithBundle(bundle, "a1_12_web_all_openfail")
        }
    }

    final override fun onReceivedHttpError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        // HTTP status errors are only logged: they neither set hasError nor send fail events, so
        // such a page can still count as opened.
        Logger2.instance.log(HttpErrorLogTask(1, webResourceResponse, webView))
    }

    final override fun onReceivedSslError(
        webView: WebView?,
        sslErrorHandler: SslErrorHandler?,
        sslError: SslError?
    ) {
        // The default WebViewClient handling cancels the load; this override only adds logging.
        super.onReceivedSslError(webView, sslErrorHandler, sslError)
        Logger2.instance.log(MultiLogMessage(2, sslError, webView))
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
        // Returns true when either the default decision or shouldHandleExternally says so; a null
        // request gives a null url and therefore true.
        val overrideUrlLoading = super.shouldOverrideUrlLoading(webView, webResourceRequest)
        Logger2.instance.log(RequestLoadEvent(overrideUrlLoading, webResourceRequest))
        val uri: Uri?
        if (webResourceRequest == null) {
            uri = null
        } else {
            uri = webResourceRequest.url
        }
        val url = uri?.toString()
        return overrideUrlLoading || shouldHandleExternally(url)
    }

    /**
     * The string variant applies the same rule, and a null url returns true.
     */
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val overrideUrlLoading = super.shouldOverrideUrlLoading(webView, url)
        Logger2.instance.log(UrlLoadEvent(overrideUrlLoading, url))
        return overrideUrlLoading || shouldHandleExternally(url)
    }
}
