/*
 * Shares a lazily created IO coroutine scope and the preferences key of the running ad-value
 * total.
 */
package ads.analytics

import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object AdValueStore {
    val scope = lazy { CoroutineScope(Dispatchers.IO) }
    val TOTAL_VALUE_KEY = doublePreferencesKey("key_ad_total_value")
}
