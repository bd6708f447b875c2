package app.download.analytics

import app.functions.NullaryFunction

/**
 * Warning text when a link parse response carries no items ([kind] 2).
 */
class MediaFailureAction(private val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "handleParseResponse: no parse result"
}
