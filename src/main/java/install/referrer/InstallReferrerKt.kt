package install.referrer

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull

private val Context.installReferrerDataStore by preferencesDataStore(
    name = "install_referrer_v2",
)

/**
 * Returns null when the store emits no value or when the key holds no string.
 */
suspend fun DataStore<Preferences>.readReferrerValue(key: String): String? {
    return data.firstOrNull()?.get(stringPreferencesKey(key))
}
