package app.ui.download

import app.functions.NullaryFunction

/** Log line of the home page's banner check: whether the banner may show. */
class BannerVisibilityEvent(val visible: Boolean) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "shouldShowBanner: $visible"
}
