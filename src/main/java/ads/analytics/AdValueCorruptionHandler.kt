/*
 * Supplies empty preferences when the stored file is corrupt, so the running total restarts from
 * zero.
 */
package ads.analytics

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

class AdValueCorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences = emptyPreferences()
}
