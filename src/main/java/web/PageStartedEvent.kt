package web

import android.webkit.WebView
import app.functions.NullaryFunction

/** Log line for a started page, built on demand. */
class PageStartedEvent(val url: String?, val webView: WebView?) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "onPageStarted: url=$url, webView.url=${webView?.url}"
}
