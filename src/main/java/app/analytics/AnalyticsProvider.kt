/*
 * Lazily creates one shared FirebaseAnalytics instance using double-checked locking; the default
 * FirebaseApp must already exist before the first call.
 */
package app.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsProvider {

    @Volatile
    private var instance: FirebaseAnalytics? = null
    private val lock = Any()

    fun getAnalytics(): FirebaseAnalytics {
        // The volatile read lets every call after the first skip the lock.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    val context = FirebaseApp.getInstance().applicationContext
                    instance = FirebaseAnalytics.getInstance(context)
                }
            }
        }
        return instance!!
    }
}
