package media.gif

import app.functions.NullaryFunction

/**
 * Deferred log text for the page data a script handed over; [kind] is the merged-lambda index
 * (4 when the data is dealt with). The text is built only when invoked.
 */
class WebModelLog(private val model: Any?, private val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return "WebParentTag:: dealJsData: $model"
    }
}
