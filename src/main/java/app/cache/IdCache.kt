/*
 * Resolves ids by key through an LruCache whose create hook builds each missing value: the device
 * ANDROID_ID, an advertising id, or, for other keys, an id kept in private preferences and
 * generated as a random UUID when absent. Written ids outlive eviction and restarts, and the cache
 * spares repeated lookups.
 */
package app.cache

import advertising.AdvertIdCoroutine
import android.content.Context
import android.provider.Settings
import android.util.LruCache
import com.synerix.android.appcontext.AppContextHolder
import kotlinx.coroutines.runBlocking
import java.util.UUID

class IdCache(maxSize: Int) : LruCache<String, String>(maxSize) {
    private val context get() = AppContextHolder.get().applicationContext
    
    /**
     * Called on a cache miss; a non-null result is cached and returned by get, while a null one is
     * returned without caching.
     */
    override fun create(key: String): String? {
        var id: String? = null
        when (key) {
            "android_id" -> {
                id = runCatching {
                    Settings.Secure.getString(AppContextHolder.get().contentResolver, Settings.Secure.ANDROID_ID)
                }.getOrNull()
                // Known shared ANDROID_ID value reported by some devices; treat it as missing
                if (id == null || "9774d56d682e549c" == id) {
                    // Missing ids become an empty string, which is cached, so the setting is not
                    // queried again until eviction.
                    id = ""
                }
            }
            "advert_id" -> {
                val advertIdCoroutine = AdvertIdCoroutine()
                id = runBlocking { advertIdCoroutine.fetch() }.advertisingId
            }
            else -> {
                val sp = context.getSharedPreferences("app_custom_id_sp", Context.MODE_PRIVATE)
                id = sp.getString(key, null)
                // A stored empty value counts as absent and gets replaced.
                if (id != null && id.isEmpty()) id = null
                
                if (id == null) {
                    if (key == "app_custom_user_id") {
                        // Migrate an id stored in the old preferences file, if any
                        val spDefault = context.getSharedPreferences("app_default", Context.MODE_PRIVATE)
                        val oldId = spDefault.getString(key, null)
                        val idTemp = if (oldId != null && oldId.isEmpty()) null else oldId
                        
                        if (idTemp == null) {
                            id = UUID.randomUUID().toString()
                        } else {
                            id = idTemp
                            val editor = sp.edit()
                            editor.putString(key, id)
                            editor.apply()
                            // Already saved under the new file, so the generic write below is
                            // skipped.
                            return id
                        }
                    } else {
                        id = UUID.randomUUID().toString()
                    }
                    val editor = sp.edit()
                    editor.putString(key, id)
                    editor.apply()
                }
            }
        }
        return id
    }

    override fun sizeOf(key: String, value: String): Int {
        // Each entry weighs one, so maxSize counts entries.
        return 1
    }

    override fun entryRemoved(evicted: Boolean, key: String, oldValue: String, newValue: String?) {
    }
}
