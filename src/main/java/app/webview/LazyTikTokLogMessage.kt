/*
 * Builds a value by kind only when invoked: log strings about a custom view's URL, a task's source
 * URL or a failed TikTok parse result, or, for kind 1, an in-memory connection opened from the
 * given SQLiteDriver.
 */
package app.webview

import com.synerix.android.downloader.db.task.NovaTask
import app.tiktok.ParseResult
import kotlin.jvm.internal.Ref

class LazyTikTokLogMessage(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "WebParentTag::WebView:: onShowCustomView: url: " + (value as BrowserChromeClient).webView.webUrl
            1 -> (value as androidx.sqlite.SQLiteDriver).open(":memory:")
            2 -> "refreshExpiredUrl: " + (value as NovaTask).fromUrl
            else -> "TikTokParse couldRetryParse server parse [" + ((value as Ref.ObjectRef<*>).element as ParseResult<*>?)?.code + "] " + (value.element as ParseResult<*>?)?.message
        }
    }
}
