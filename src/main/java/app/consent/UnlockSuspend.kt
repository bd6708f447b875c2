/*
 * Exposes the manager's one-time unlock as a suspend call.
 */
package app.consent

class UnlockSuspend(private val manager: AdmobUmpManager) {
    suspend fun invoke() {
        manager.unlock()
    }
}
