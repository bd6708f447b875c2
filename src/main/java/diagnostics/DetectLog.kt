package diagnostics

import app.functions.NullaryFunction

/** Log line for an intercepted URL that the page's urlRegStr does not match. [kind] is the caller's log kind. */
class DetectLog(val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "WebParentTag:: interceptUrl: url does not match urlRegStr"
}
