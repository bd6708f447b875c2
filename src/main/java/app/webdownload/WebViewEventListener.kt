/*
 * Page events for a single receiver. No member has a default, so every implementer must supply all
 * of them. Unlike WebViewChangeListener, both shouldOverride methods return nothing.
 */
package app.webdownload

import android.os.Message
import android.view.View
import android.webkit.WebResourceRequest
import web.urlcache.UrlDataCache

interface WebViewEventListener {
    fun onUrlChanged(url: String?)
    fun onTitleChanged(title: String?)
    /**
     * Returns Unit, so unlike the WebViewChangeListener method of the same name it cannot report
     * whether it handled the URL.
     */
    fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?)
    fun onPageReady(webView: BaseWebView)
    fun onPageStarted(webView: BaseWebView, url: String?)
    fun onUrlDataCreated(cache: UrlDataCache)
    fun onUrlDataUpdated(cache: UrlDataCache)
    fun onUrlDataRemoved(cache: UrlDataCache)
    fun onProgressChanged(webView: BaseWebView, progress: Int)
    fun onFullscreenChanged(isFullscreen: Boolean)
    fun onShowCustomView(customView: View?, webView: BaseWebView)
    fun onHistoryChanged()
    fun onRefresh()
    /**
     * Takes only the window message, without the dialog and user-gesture flags.
     */
    fun onCreateWindow(webView: BaseWebView?, message: Message?)
    fun shouldOverrideRequest(webView: BaseWebView?, request: WebResourceRequest?)

    fun isDesktopMode(): Boolean?
    fun onWebViewDestroyed()

}
