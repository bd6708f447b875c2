package app.log

import app.functions.NullaryFunction

/** Lazy log text for a sniffed request that is not parsed; kind 6: the page had it already. */
class ParseFailedLog(@JvmField val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        6 -> "WebParentTagnova1:: interceptUrl: url already sniffed on this page"
        else -> "WebParentTagnova1:: interceptUrl: not parsed ($kind)"
    }
}
