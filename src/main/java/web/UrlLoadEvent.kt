package web

import app.functions.NullaryFunction

/** Log line for a url the client was asked to override, built on demand. */
class UrlLoadEvent(val override: Boolean, val url: String?) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "shouldOverrideUrlLoading: override=$override, url=$url"
}
