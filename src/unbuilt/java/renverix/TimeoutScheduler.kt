/*
 * Tracks one pending timeout per WorkToken. schedule records a runnable that calls
 * listener.onTimeout after 90 minutes (5,400,000 ms), and cancel removes that record and
 * unschedules it.
 */
package renverix

import androidx.work.RunnableScheduler
import work.WorkToken
import androidx.work.Clock
import java.util.concurrent.TimeUnit

class TimeoutScheduler(
    val scheduler: RunnableScheduler,
    val listener: Clock
) {
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)
    val lock = Any()
    val pending = linkedMapOf<WorkToken, Runnable>()

    fun cancel(token: WorkToken) {
        // The map is touched only under lock and scheduler calls happen outside it; cancelling an
        // unknown token does nothing.
        val runnable = synchronized(lock) {
            pending.remove(token)
        }
        runnable?.let { scheduler.cancel(it) }
    }

    fun schedule(token: WorkToken) {
        val runnable = Runnable { listener.onTimeout(token) }
        synchronized(lock) {
            pending[token] = runnable
        }
        scheduler.schedule(runnable, timeoutMillis)
    }
}
