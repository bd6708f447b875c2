package sdk.compat

import android.os.OutcomeReceiver
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * An [OutcomeReceiver] that resumes a coroutine using a [CancellableContinuation] with the specified
 * behavior on success and failure.
 */
class ContinuationOutcomeReceiver<R, E : Throwable>(
    val continuation: CancellableContinuation<R>,
) : OutcomeReceiver<R, E>, AtomicBoolean(false) {
    override fun onResult(result: R) {
        // Only the first outcome wins the flag and resumes the continuation; a second resume would
        // throw, so later results or errors are dropped.
        if (compareAndSet(
                /* expectedValue = */ false,
                /* newValue = */ true
            )
        ) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(
                /* expectedValue = */ false,
                /* newValue = */ true
            )
        ) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
