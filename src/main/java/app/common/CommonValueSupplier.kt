package app.common

import app.functions.NullaryFunction

/** Log line written when a stall report starts. */
class CommonValueSupplier(val kind: Int) : NullaryFunction<Any> {
    override fun invoke(): Any = "CloudStorage:: startPrint: "
}
