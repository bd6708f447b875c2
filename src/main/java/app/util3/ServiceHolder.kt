package app.util3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide scope for background work (database, site lists), on the IO dispatcher. It lives
 * as long as the process; a failed job does not cancel the others.
 */
object ServiceHolder {
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    fun getService(): CoroutineScope = scope

    fun appScope(): CoroutineScope = scope
}
