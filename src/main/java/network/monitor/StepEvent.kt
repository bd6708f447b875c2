package network.monitor

import app.functions.NullaryFunction

/** Debug text for the stepped guide: which step is being shown. */
class StepEvent(val step: Int, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "showStep: $step"
}
