/*
 * A plain holder that pairs a SharedPreferences with an optional set of key names and has no
 * behavior of its own.
 */
package app.purchase

import android.content.SharedPreferences

class PrefsMigrationData(
    val prefs: SharedPreferences,
    val keysToMigrate: Set<String>?
) {
}
