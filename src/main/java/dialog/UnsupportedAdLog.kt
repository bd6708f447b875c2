package dialog

import app.functions.NullaryFunction

/** Debug text for the "unsupported site" ad link being opened. */
class UnsupportedAdLog(val link: String, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "unsupport_ad_link: $link"
}
