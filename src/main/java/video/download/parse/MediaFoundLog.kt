package video.download.parse

import app.functions.NullaryFunction

/** Lazy log text: the intercepted [url] goes to the common parse as [mediaUrl]. */
class MediaFoundLog(@JvmField val url: String?, @JvmField val mediaUrl: String?) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "WebParentTagnova1:: interceptUrl: parse: $mediaUrl from: $url"
}
