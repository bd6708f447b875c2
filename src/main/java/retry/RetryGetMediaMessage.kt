package retry

import app.functions.NullaryFunction

/** Lazy log text of the media probe's retry; kind 1: the probe got 403 and is retried with a GET. */
class RetryGetMediaMessage(@JvmField val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        1 -> "retryGetMediaLinkInfo: code 403, retry with GET"
        else -> "retryGetMediaLinkInfo ($kind)"
    }
}
