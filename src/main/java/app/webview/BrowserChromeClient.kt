/*
 * Forwards WebChromeClient callbacks from a BaseWebView to its optional webViewChangeListener and
 * logs custom-view and title events. It keeps the last reported load progress and supplies a
 * bundled poster bitmap when the platform returns none. Each forward uses a safe call, so when no
 * listener is set that step is skipped and the callback does only its remaining work.
 */
package app.webview

import app.webdownload.BaseWebView
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import free.video.downloader.converter.music.R
import logging.Logger2
class BrowserChromeClient(val webView: BaseWebView) : WebChromeClient() {

    /**
     * Holds 100 until the first onProgressChanged arrives, then the last value the WebView
     * reported.
     */
    var progress: Int = 100

    override fun getDefaultVideoPoster(): Bitmap? {
        return super.getDefaultVideoPoster()
            ?: BitmapFactory.decodeResource(webView.resources,
                R.drawable.icon_player_default_poster
            )
    }

    /**
     * The listener is told the view is released before the base handling runs.
     */
    override fun onCloseWindow(window: WebView?) {
        webView.webViewChangeListener?.onWebViewReleased(webView)
        super.onCloseWindow(window)
    }

    /**
     * Returning true tells the WebView that the host will create the new window and send resultMsg
     * with it; that work is left to the listener, and super is not called.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        webView.webViewChangeListener
            ?.onCreateWindow(webView, isDialog, isUserGesture, resultMsg)
        return true
    }

    override fun onHideCustomView() {
        Logger2.log { "WebParentTag::WebView:: onHideCustomView: url: " + webView.webUrl }
        webView.webViewChangeListener?.onHistoryChanged()
        super.onHideCustomView()
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progress = newProgress
        webView.webViewChangeListener
            ?.onProgressChanged(webView, newProgress)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        webView.webViewChangeListener
            ?.onThumbnailReceived(webView, icon)
    }

    /**
     * The title is passed on as onPageFinished, so listeners see a page as finished each time a
     * title is received.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        Logger2.log { "WebParentTag::WebView:: onReceivedTitle: title: $title" }
        webView.webViewChangeListener?.onPageFinished(webView, title)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        Logger2.log { "WebParentTag::WebView:: onShowCustomView: url: " + webView.webUrl }
        webView.webViewChangeListener
            ?.onShowCustomView(view, webView, callback)
        super.onShowCustomView(view, callback)
    }
}
