package messages

import app.functions.NullaryFunction

/** Debug text when a parsed item with an existing task is opened: the task's merge status. */
class StatusMessageSupplier(val status: Any?, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "openDownloadedItem: mergeStatus=$status"
}
