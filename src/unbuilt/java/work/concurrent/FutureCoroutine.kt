/*
 * Runs a suspend block, reports its result to completer.a and reports any non-cancellation
 * throwable to completer.b. Cancellation is caught first, so it never reaches that failure path.
 */
package work.concurrent

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import y.b_2

internal class FutureCoroutine(
    private val block: suspend CoroutineScope.() -> Any?,
    private val completer: b_2.a_2<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = block(scope)
            completer.a(result)
        } catch (e: CancellationException) {
            // Mark the completer as settled and drop its references once the future is cancelled
            completer.d = true
            val future = completer.b
            // References are cleared only when cancelling the future succeeds; otherwise they stay
            // set.
            if (future != null && future.b.cancel(true)) {
                completer.a = null
                completer.b = null
                completer.c = null
            }
        } catch (e: Throwable) {
            completer.b(e)
        }
    }
}
