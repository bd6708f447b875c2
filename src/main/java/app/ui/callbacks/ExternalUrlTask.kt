package app.ui.callbacks

import app.functions.NullaryFunction

/** Log line about a url or path handed on, built on demand; [index] picks the text. */
class ExternalUrlTask(val payload: Any?, val index: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> "open: $payload"
        else -> "shouldOverrideUrlLoading: not http(s), handled externally: $payload"
    }
}
