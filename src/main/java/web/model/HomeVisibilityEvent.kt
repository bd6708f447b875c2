package web.model

import app.functions.NullaryFunction

/** Log line for a button-state refresh, built on demand. */
class HomeVisibilityEvent(val isHome: Boolean, val isDownload: Boolean) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "refreshButtonState: isHome=$isHome, isDownload=$isDownload"
}
