package logging

import android.util.Log

/**
 * Debug lines to logcat, written only while [enabled] is on (App sets it from the log switch).
 */
object AppLog {
    @JvmField
    var enabled = false

    val isDebug: Boolean get() = enabled
    val debug: Boolean get() = enabled

    @JvmStatic
    fun log(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun logDebug(tag: String, message: String) = log(tag, message)

    @JvmStatic
    fun info(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }
}
