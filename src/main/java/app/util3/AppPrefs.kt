/*
 * Wraps the app's private "app_prefs" SharedPreferences, which is opened lazily on first use.
 * Helpers write a flag or a string through the KTX edit block, which applies the change
 * asynchronously, and a getter returns a persistent user ID.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import free.video.downloader.converter.music.App
import java.util.UUID

object AppPrefs {
    private const val USER_ID = "user_id"

    /**
     * App.instance must be set before the first read of appPrefs, or the !! throws. After that
     * first read, the handle is cached for later calls.
     */
    private val appPrefsHolder = kotlin.lazy<SharedPreferences> {
        App.instance!!.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    val appPrefs: SharedPreferences
        get() = appPrefsHolder.value

    fun markFlagTrue(flag: String) {
        appPrefs.edit {
            putBoolean(flag, true)
        }
    }

    /**
     * Returns the stored ID. If it is missing or blank, a fresh random UUID is saved and returned,
     * so later calls reuse it.
     */
    fun getUserId(): String {
        val current = appPrefs
        return current.getString(USER_ID, null)?.takeIf {
            it.isNotBlank()
        } ?: run {
            UUID.randomUUID().toString().also {
                putString(USER_ID, it)
            }
        }
    }

    fun putString(key: String, value: String) {
        appPrefs.edit {
            putString(key, value)
        }
    }
}
