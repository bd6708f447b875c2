package web

import android.webkit.WebResourceRequest
import app.functions.NullaryFunction

/** Log line for a request the client was asked to override, built on demand. */
class RequestLoadEvent(val override: Boolean, val request: WebResourceRequest?) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "shouldOverrideUrlLoading: override=$override, request=${request?.url}"
}
