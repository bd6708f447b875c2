/*
 * Reads the install-referrer string stored in a preferences DataStore and turns it into a map of
 * URL-decoded parameters, dropping any pair it cannot parse.
 */
package install.referrer

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull

/**
 * The preferencesDataStore delegate gives one DataStore per process for the file name
 * "install_referrer_v2".
 */
private val Context.installReferrerDataStore by preferencesDataStore(
    name = "install_referrer_v2",
)

/**
 * Returns null if the data flow ends without emitting or if the key has no value.
 */
suspend fun DataStore<Preferences>.readReferrerValue(key: String): String? {
    return data.firstOrNull()?.get(stringPreferencesKey(key))
}

/**
 * The parameters (utm_source, utm_campaign, gclid, ...) of the install referrer stored under
 * "install_referrer", e.g. "utm_source=google&gclid=abc"; null when none is stored.
 */
suspend fun Context.installReferrerParams(): Map<String, String>? {
    val referrer = installReferrerDataStore.readReferrerValue("install_referrer") ?: return null
    return referrer.split("&").mapNotNull { pair ->
        val index = pair.indexOf('=')
        // A pair with no '=' or an empty name, such as "flag" or "=x", is dropped.
        if (index <= 0) null else try {
            // The split is at the first '=', so "a=b=c" gives a -> "b=c". If a name repeats, toMap
            // keeps the last value.
            pair.substring(0, index) to java.net.URLDecoder.decode(pair.substring(index + 1), "UTF-8")
        } catch (e: IllegalArgumentException) {
            // A malformed percent escape makes decode throw, and that pair is skipped.
            null
        }
    }.toMap()
}
