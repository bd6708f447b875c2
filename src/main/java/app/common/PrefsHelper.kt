/*
 * Thin wrappers over the private common_sp SharedPreferences file that other helpers also read
 * directly, for keys such as expire_time_key and locale_language. Writes use apply, so they are
 * queued asynchronously and report no success.
 */
package app.common

import android.content.Context
import android.content.ContextWrapper
import free.video.downloader.converter.music.App

object PrefsHelper {

    @JvmStatic
    fun putBoolean2(context: ContextWrapper, key: String?, defaultValue: Boolean) {
        val sp = context.getSharedPreferences("common_sp", 0)
        sp.edit().putBoolean(key, defaultValue).apply()
    }

    @JvmStatic
    fun getBoolean2(context: ContextWrapper, key: String?, defaultValue: Boolean): Boolean {
        val sp = context.getSharedPreferences("common_sp", 0)
        return sp.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun getString2(context: Context, key: String?): String? {
        val sp = context.getSharedPreferences("common_sp", 0)
        return sp.getString(key, "")
    }

    @JvmStatic
    fun putString2(context: App, key: String?, value: String?) {
        val sp = context.getSharedPreferences("common_sp", 0)
        sp.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putLong2(context: Context, key: String?, value: Long) {
        val sp = context.getSharedPreferences("common_sp", 0)
        sp.edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun putInt2(context: Context, value: Int, key: String?) {
        val sp = context.getSharedPreferences("common_sp", 0)
        sp.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getInt2(context: ContextWrapper, key: String?): Int {
        val sp = context.getSharedPreferences("common_sp", 0)
        return sp.getInt(key, 0)
    }
}
