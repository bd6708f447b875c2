/*
 * Supplies a wall-clock Clock and static helpers that read WebView cookies for X or Twitter and
 * decide login state from them. It also opens the purchase screen as a dialog or an activity
 * depending on screen height. Cookie reads go through getCookie, which turns exceptions into a
 * recorded error and null.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.CookieManager
import app.media.DialogHelper
import app.util3.EventAgent
import clock.Clock
import dialog.VipDialog
import free.video.downloader.converter.music.iap.IapGeneralActivity
import kotlin.time.TimeSource

/**
 * SessionHelper - X/Twitter cookie & session management.
 */
class SessionHelper : Clock {

    override fun now(): Long {
        // Wall-clock milliseconds, so the value can jump when the device time changes.
        return System.currentTimeMillis()
    }

    companion object {
        @JvmStatic
        fun checkRowColumn(row: Int, column: Int) {
            if (row < 0) {
                throw IllegalArgumentException("row must be in range 0-" + (row - 1))
            }
            if (column < 0) {
                throw IllegalArgumentException("column must be in range 0-" + (row - 1))
            }
        }

        /**
         * Get cookie value for the given URL, or null when the cookie store fails.
         */
        @JvmStatic
        fun getCookie(url: String?): String? {
            return try {
                CookieManager.getInstance().getCookie(url)
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                null
            }
        }

        /**
         * Get cookie value for X/Twitter URL.
         */
        @JvmStatic
        fun getTwitterCookie(): String? {
            // Falls back to the twitter.com cookie when the x.com one is null or empty.
            return getCookie("https://x.com/")
                .takeIf { !it.isNullOrEmpty() }
                ?: getCookie("https://twitter.com/")
        }

        /**
         * Check if user is logged in to X/Twitter.
         */
        @JvmStatic
        fun isTwitterLoggedIn(): Boolean {
            val cookie = getTwitterCookie() ?: return false
            // Either auth_token= or twid= anywhere in the cookie string counts as logged in.
            return cookie.isNotEmpty() &&
                (cookie.contains("auth_token=") || cookie.contains("twid="))
        }

        /**
         * Open IAP/VIP dialog based on screen size.
         * On small screens (< 640dp), shows a dialog; otherwise starts IapGeneralActivity.
         */
        @JvmStatic
        fun openIapPage(activity: Activity, from: String) {
            val metrics = DisplayMetrics()
            activity.getSystemService(Context.WINDOW_SERVICE)
                .let { it as WindowManager }
                .defaultDisplay
                .getMetrics(metrics)
            // Example: 1920 px at density 3.0 gives 640 dp and starts the activity; 1200 px at
            // density 2.0 gives 600 dp and shows the dialog.
            val heightDp = (metrics.heightPixels / metrics.density).toInt()
            if (heightDp < 640) {
                DialogHelper.showPlainDialog(VipDialog(activity, from))
            } else {
                val intent = Intent(activity, IapGeneralActivity::class.java).apply {
                    putExtra("from", from)
                }
                activity.startActivity(intent)
            }
        }
    }
}
