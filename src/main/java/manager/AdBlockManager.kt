/*
 * Lazily creates one RuleRepository, checking the volatile field again inside the lock. Using the
 * application context keeps the repository from holding an activity.
 */
package manager

import android.content.Context
import rules.RuleRepository

/** Hands out the app's one [RuleRepository]. */
class AdBlockManager {
    object Companion {
        @Volatile
        private var repository: RuleRepository? = null

        fun get(context: Context): RuleRepository =
            repository ?: synchronized(this) {
                repository ?: RuleRepository(context.applicationContext).also { repository = it }
            }
    }
}
