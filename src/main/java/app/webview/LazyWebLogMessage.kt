/*
 * Builds log text only when invoked, choosing by kind which cast of value to describe: a hidden
 * custom view's URL, an HTTP failure code, a guide's drag state, parse and playlist details, or,
 * for any other kind, the downloader's description of an exception.
 */
package app.webview

import com.synerix.android.downloader.NovaDownloader
import dialog.GuideDialog2 as OperationGuideB
import app.downloader.parse.ParseInfo
import okhttp3.Response
import app.tiktok.ParseResult
import kotlin.jvm.internal.Ref

class LazyWebLogMessage(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "WebParentTag::WebView:: onHideCustomView: url: " + (value as BrowserChromeClient).webView.webUrl
            1 -> "retryGetMediaLinkInfo fail code: " + (value as Response).code + " body: \${response.errorBody()?.string()"
            // clickIsUseful is logged as true exactly when the guide is not being dragged.
            2 -> "OperationGuideB:: setOnTouchListener: clickIsUseful: " + !(value as OperationGuideB).isDragging
            3 -> "refreshed hls url: " + (value as ParseInfo).sourceUrl
            4 -> "parse m3u8 format, size: " + (value as ArrayList<*>).size
            5 -> "TikTokParse server parse success ! data = " + ((value as Ref.ObjectRef<*>).element as ParseResult<*>).data
            else -> NovaDownloader.describeError(value as Exception)
        }
    }
}
