package app.media3

import app.functions.NullaryFunction

/** Log line of opening a social profile link: the link as given and the URL that is opened. */
class LinkOpenLog(
    private val rawUrl: String,
    private val url: String
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "openSocialLink: rawUrl=$rawUrl, url=$url"
}
