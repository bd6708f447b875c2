/*
 * Provides a Preferences DataStore named app_purchase, with suspend helpers that read and write
 * purchase user ids. The preferencesDataStore delegate creates a single store per process. On
 * first access, its migration copies purchase_user_id over from SharedPreferences. Readers use
 * only the first emitted snapshot, and history ids are stored as one JSON string array.
 */
package com.synerix.android.purchase2.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.firstOrNull

internal val Context.appPurchaseDataStore: DataStore<Preferences>
        by preferencesDataStore(
            name = "app_purchase",
            produceMigrations = { context ->
                listOf(
                    SharedPreferencesMigration(
                        context = context,
                        sharedPreferencesName = "",
                        keysToMigrate = setOf("purchase_user_id")
                    )
                )
            }
        )

internal suspend fun DataStore<Preferences>.getHistoryUserAccounts(
    gson: Gson
): List<String> {
    // After decoding, duplicates and then empty strings are removed, so ["a","","a"] becomes
    // ["a"]. A missing key or snapshot gives an empty list.
    return data.firstOrNull()
        ?.get(
            stringPreferencesKey("purchase_history_user_id")
        )?.let {
            gson.fromJson<List<String>>(
                it,
                object : TypeToken<List<String>>() {}.type
            )
        }?.distinct()?.filter { it.isNotEmpty() } ?: emptyList()
}

internal suspend fun DataStore<Preferences>.getPurchaseAccount(): String? {
    return data.firstOrNull()?.get(stringPreferencesKey("purchase_user_id"))
}

internal suspend fun DataStore<Preferences>.savePurchaseAccount(
    userId: String
) {
    // An empty id returns early, so it never overwrites an id that is already stored.
    if (userId.isEmpty()) {
        return
    }
    edit {
        it[stringPreferencesKey("purchase_user_id")] = userId
    }
}
