package app.media3

import app.functions.NullaryFunction

/** Log line for a JSON-mode page whose parse script is missing or empty. [kind] is the caller's log kind. */
class MediaTypeLog(val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "WebParentTag:: parseJsonJsContent: js is empty"
}
