package app.cache

import app.functions.NullaryFunction

/** Log line written just before the parse script is evaluated in the page. [kind] is the caller's log kind. */
class EvaluateLog(val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "WebParentTag:: parseJsonJsContent: evaluateJavascript"
}
