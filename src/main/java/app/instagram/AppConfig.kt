/*
 * Holds overridable app settings with inert defaults, plus a static analytics helper that forwards
 * events to a shared FbEventLogger. The companion fields instance, analytics and app are mutable
 * globals; while analytics is null, the logger sends nothing.
 */
package app.instagram

import android.os.Bundle
import android.os.SystemClock
import app.facebook.FbEventLogger
import free.video.downloader.converter.music.App

open class AppConfig {
    open fun isEnabled(): Boolean = false

    open val isDebugBuild: Boolean get() = false

    open fun getApiKey(): String? = null

    open val userAgent: String? get() = null

    open val extraParams: LinkedHashMap<String, String>? get() = linkedMapOf()

    companion object {
        var instance = AppConfig()

        var analytics : FbEventLogger? = null
        var app : App? = null
    }


    object AnalyticsLogger {
        @JvmStatic
        fun logElapsed(bundle: Bundle?, category: String?, action: String?, startTime: Long) {
            val finalBundle = bundle ?: Bundle()
            val elapsedTime = SystemClock.elapsedRealtime() - startTime
            // Milliseconds are truncated to whole seconds, so 2999 ms gives "2s"; any existing
            // reason value in the bundle is overwritten.
            finalBundle.putString("reason", "${elapsedTime / 1000}s")
            // A null action returns before the logger is invoked.
            analytics?.invoke(category, action ?: return, finalBundle)
        }

        @JvmStatic
        fun logEvent(eventCategory: String?, eventAction: String?, bundle: Bundle?) {
            analytics?.invoke(eventCategory, eventAction ?: return, bundle)
        }

        @JvmStatic
        fun trackUrl(category: String?, url: String) {
            if (!instance.isEnabled() || instance.isDebugBuild) return
        }
    }
}
