/*
 * Shared integrity-token state: token, expiry, a 12-hour default lifetime, loading flag, and
 * waiting callbacks with their main-handler Runnables.
 */
package app.integrity

internal object IntegrityCache {
    var cacheDurationMs: Long = 43200000L
    var isLoading: Boolean = false
    var integrityToken: String? = null
    var tokenExpireTime: Long = 0L
    val pendingCallbacks: HashMap<(String?, String?) -> Unit, Runnable> = HashMap()
}
