/*
 * Callbacks that BaseWebView exposes through its LabelData as webViewChangeListener. Every member
 * has a default body except onPageFinished and onThumbnailReceived, so implementers override only
 * what they need. The two shouldOverride methods and isDesktopMode return false by default.
 */
package app.webdownload

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import web.urlcache.UrlDataCache

interface WebViewChangeListener {
    fun onPageIconReceived(webView: BaseWebView?, url: String?, bmp : Bitmap?) {}
    fun onPageFinished(webView: BaseWebView?, url: String?)
    /**
     * Returns false by default, so a listener that does not override it never claims a URL.
     */
    fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?): Boolean {
        return false
    }
    fun onPageReady(webView: BaseWebView) {}
    fun onPageStarted(webView: BaseWebView, url: String?) {}
    fun onUrlDataCreated(urlDataCache: UrlDataCache) {}
    fun onUrlDataUpdated(urlDataCache: UrlDataCache) {}
    fun onUrlDataRemoved(urlDataCache: UrlDataCache) {}
    fun onProgressChanged(webView: BaseWebView, progress: Int) {}
    fun onHistoryChanged() {}

    fun onThumbnailReceived(webView: BaseWebView?, bmp: Bitmap?)
    fun onShowCustomView(
        view: View?,
        webView: BaseWebView,
        callback: WebChromeClient.CustomViewCallback?
    ){}

    fun onCreateWindow(webView: BaseWebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message? ){

    }

    fun shouldOverrideRequest(webView: BaseWebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    /**
     * Nullable, so an implementer can return null to give no answer; the default returns false.
     */
    fun isDesktopMode(): Boolean? {
        return false
    }

    fun onWebViewReleased(webView: BaseWebView?) {

    }

    fun onRefresh() {}
}
