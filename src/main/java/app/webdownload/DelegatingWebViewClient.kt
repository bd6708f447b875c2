/*
 * Forwards almost every web view event to the WebViewGroup's infoChangedListener, so events are
 * dropped while that listener is null. Beyond forwarding, it records page titles and icons in web
 * history outside private mode. It also closes the tab label of a released web view and resets the
 * label when a page finishes. The navigation and request hooks tell the listener but return false
 * themselves.
 */
package app.webdownload

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import app.util3.ServiceHolder
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.web.webview.WebViewGroup
import kotlinx.coroutines.launch
import logging.Logger2
import web.urlcache.UrlDataCache

class DelegatingWebViewClient(val webViewGroup: WebViewGroup) : WebViewChangeListener {
    /**
     * Yields null rather than a default when no listener is set, which leaves the fallback to the
     * caller.
     */
    override fun isDesktopMode(): Boolean? =
        webViewGroup.infoChangedListener?.isDesktopMode()

    override fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?): Boolean {
        // The listener's answer is discarded, and this method returns false for every URL.
        webViewGroup.infoChangedListener?.shouldOverrideUrlLoading(webView, url)
        return false
    }


    override fun onUrlDataCreated(urlDataCache: UrlDataCache) {
        webViewGroup.infoChangedListener?.onUrlDataCreated(urlDataCache)
    }

    override fun onPageStarted(webView: BaseWebView, url: String?) {
        webViewGroup.infoChangedListener?.onPageStarted(webView, url)
    }

    override fun onUrlDataUpdated(urlDataCache: UrlDataCache) {
        webViewGroup.infoChangedListener?.onUrlDataUpdated(urlDataCache)
    }

    override fun shouldOverrideRequest(
        webView: BaseWebView?,
        request: WebResourceRequest?
    ): Boolean {
        webViewGroup.infoChangedListener?.shouldOverrideRequest(webView, request)
        return false
    }


    override fun onUrlDataRemoved(urlDataCache: UrlDataCache) {
        webViewGroup.infoChangedListener?.onUrlDataRemoved(urlDataCache)
    }


    override fun onRefresh() {
        webViewGroup.infoChangedListener?.onRefresh()
    }

    override fun onProgressChanged(webView: BaseWebView, progress: Int) {
        webViewGroup.infoChangedListener?.onProgressChanged(webView, progress)
    }


    override fun onHistoryChanged() {
        webViewGroup.infoChangedListener?.onHistoryChanged()
    }

    override fun onPageReady(webView: BaseWebView) {
        webViewGroup.infoChangedListener?.onPageReady(webView)
    }

    override fun onWebViewReleased(webView: BaseWebView?) {
        // Closing goes through the group directly, so it happens even when no listener is set.
        WebViewGroup.findLabelByWebView(webViewGroup, webView)?.let {
            webViewGroup.closeLabel(it)
        }
    }

    override fun onPageIconReceived(webView: BaseWebView?, url: String?, icon: Bitmap?) {
        // An arriving icon is passed on as a title change carrying the page URL; the bitmap itself
        // is not forwarded.
        webViewGroup.infoChangedListener?.onTitleChanged(url)
    }

    override fun onPageFinished(webView: BaseWebView?, url: String?) {
        if (WebViewGroup.privateBrowserMode.value == false) {
            WebHistoryManager.saveTitle(webView?.context, webView?.webUrl, url)
        }
        // History saving, label reset and the destroy notice match DefaultWebViewClient; the extra
        // step is reporting the finished URL to the listener last.
        val label = WebViewGroup.findLabelByWebView(webViewGroup, webView)
        if (label != null) {
            webViewGroup.updateLabel(label, null)
            webViewGroup.infoChangedListener?.onWebViewDestroyed()
        }
        webViewGroup.infoChangedListener?.onUrlChanged(url)
    }


    override fun onShowCustomView(view: View?, webView: BaseWebView, currentCallback: WebChromeClient.CustomViewCallback?) {
        webViewGroup.infoChangedListener?.onShowCustomView(view, webView)
    }

    override fun onCreateWindow(
        webView: BaseWebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ) {
        // isDialog and isUserGesture are only logged; the listener receives just the web view and
        // the result message.
        Logger2.d {
            """isDialog: $isDialog
    isUserGesture: $isUserGesture
    resultMsg: $resultMsg
    """
        }
        webViewGroup.infoChangedListener?.onCreateWindow(webView, resultMsg)

    }
/*
* 关联title
* 保存icon
* */

    override fun onThumbnailReceived(webView: BaseWebView?, thumbnails: Bitmap?) {
        // This follows the same flow as DefaultWebViewClient's thumbnail handling, except that
        // completion goes to IconCallback, which posts a MultiTask instead of a LabelTaskRunnable.
        if (WebViewGroup.privateBrowserMode.value == false) {
            val context = webView?.context
            val url = webView?.webUrl
            val title = webView?.title
            val callback = IconCallback(webViewGroup, webView)
            ServiceHolder.getService().launch {
                WebHistoryManager.saveWebIcon(
                    context, url, thumbnails,
                    title,
                    callback = callback
                )
            }
        }
    }
}
