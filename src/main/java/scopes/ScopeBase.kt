package scopes

import jobs.Outcome

/**
 * A scope that a block runs in undispatched (SharingStartedImpl.runScoped); the caller drives its
 * completion through these calls.
 */
abstract class ScopeBase {
    /** Takes a failure raised while the block was being dispatched. */
    abstract fun emit(outcome: Outcome)

    /**
     * Completes the scope with [state]; returns Outcomes.PENDING_OUTCOME while work it started is
     * still running, otherwise its final state (an [Outcome] when it failed).
     */
    abstract fun resume(state: Any?): Any?

    /** Runs what has to follow the scope's completion. */
    abstract fun close()
}

/** A failure raised by a dispatcher; [a] is the cause. */
class DispatchException(val a: Throwable) : Exception(a)

/** A scope ran out of time; [a] is the scope whose time ran out. */
class ScopeTimeoutException(val a: ScopeBase?) : java.util.concurrent.CancellationException("Timed out")
