/*
 * A completion callback that takes the saved icon path and posts a MultiTask for the web view to
 * the app's main handler.
 */
package app.webdownload

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.webview.WebViewGroup

class IconCallback(val webViewGroup: WebViewGroup, val webView: BaseWebView?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val iconPath = p1 as String
        App.instance?.mainHandler?.post(MultiTask(webViewGroup, webView, iconPath, 0))
    }
}
