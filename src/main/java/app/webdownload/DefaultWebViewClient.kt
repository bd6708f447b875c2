/*
 * A minimal WebViewChangeListener for a WebViewGroup. It never overrides navigation or requests,
 * reports desktop mode as off and forwards page starts to the group's listener. When a page
 * finishes, it records history and resets the matching label. Unless private browsing is on,
 * thumbnails are saved as page icons in a coroutine on the service scope.
 */
package app.webdownload

import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebResourceRequest
import app.util3.ServiceHolder
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.web.webview.WebViewGroup
import kotlinx.coroutines.launch

class DefaultWebViewClient(
    val webViewGroup: WebViewGroup
) : WebViewChangeListener {
    override fun isDesktopMode(): Boolean = false

    override fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?): Boolean {
        return false
    }

    override fun onRefresh() {
    }

    override fun onPageStarted(webView: BaseWebView, url: String?) {
        webViewGroup.infoChangedListener?.onPageStarted(webView, url)
    }

    override fun shouldOverrideRequest(webView: BaseWebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    override fun onPageFinished(webView: BaseWebView?, url: String?) {
        // The comparison with false also skips saving while privateBrowserMode still holds null.
        if (WebViewGroup.privateBrowserMode.value == false) {
            WebHistoryManager.saveTitle(webView?.context, webView?.webUrl, url)
        }
        // A web view that maps to no tab label gets no label update and no destroy notice.
        val label = WebViewGroup.findLabelByWebView(webViewGroup, webView)
        if (label != null) {
            webViewGroup.updateLabel(label, null)
            webViewGroup.infoChangedListener?.onWebViewDestroyed()
        }
    }

    override fun onWebViewReleased(webView: BaseWebView?) {
    }

    override fun onPageIconReceived(webView: BaseWebView?, url: String?, icon: Bitmap?) {
    }

    override fun onCreateWindow(
        webView: BaseWebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ) {
    }

    override fun onHistoryChanged() {
    }

    override fun onThumbnailReceived(webView: BaseWebView?, thumbnails: Bitmap?) {
        if (WebViewGroup.privateBrowserMode.value == false) {
            // Context, URL and title are read here, before the coroutine starts, so the saved icon
            // uses the page's state at the time of the callback.
            val context = webView?.context
            val url = webView?.webUrl
            val title = webView?.title
            val callback = TaskCallback(webViewGroup, webView, 0)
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
