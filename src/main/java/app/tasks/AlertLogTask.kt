package app.tasks

import app.functions.NullaryFunction

/**
 * Log line for an alert() the page sends through the FBDJS bridge. [kind] is the message kind the
 * bridge passes (1 for alerts).
 */
class AlertLogTask(val msg: String?, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "JsHolder:: alert: $msg"
}
