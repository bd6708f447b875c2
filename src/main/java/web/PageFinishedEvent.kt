package web

import app.functions.NullaryFunction

/** Log line for a finished page, built on demand. */
class PageFinishedEvent(val client: TrackingWebViewClient, val url: String?) : NullaryFunction<Any?> {
    override fun invoke(): Any? =
        "onPageFinished: url=$url, hasError=${client.hasError}, popupOpening=${client.popupOpening}"
}
