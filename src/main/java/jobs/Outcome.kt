package jobs

/** A scope's failed result: [error] is the failure, [handled] whether it was already dealt with. */
class Outcome(val handled: Boolean, val error: Throwable)

/** States a scope reports when it is asked to complete. */
object Outcomes {
    /** The scope cannot finish yet: work it started is still running. */
    @JvmField
    val PENDING_OUTCOME: Any = Any()

    /** The value a completed scope ends with; its state is that value itself. */
    @JvmStatic
    fun resolve(state: Any?): Any? = state
}
