package app.helper

import app.functions.NullaryFunction

/** Log line written when a running stall report ends. */
class HelperValueSupplier(val kind: Int) : NullaryFunction<Any> {
    override fun invoke(): Any = "CloudStorage:: stopPrint: "
}
