/*
 * Declares the preferences DataStore that holds the running total; if its file is corrupt,
 * ReplaceFileCorruptionHandler rewrites it with the empty preferences from
 * AdValueCorruptionHandler.
 */
package ads.analytics

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.advertDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "synerix_advert_data",
    corruptionHandler = ReplaceFileCorruptionHandler(AdValueCorruptionHandler()),
)
