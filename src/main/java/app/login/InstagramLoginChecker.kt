/*
 * Watches the Instagram cookie for a session and finishes the login activity when that state
 * changes. Because loggedIn starts false, the first check that finds a session logs a success
 * event and finishes the activity, and a later loss of the session would do the same.
 */
package app.login

import app.util3.EventAgent
import android.webkit.CookieManager
import metrics.adapters.BundleFactory
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import java.util.regex.Pattern

class InstagramLoginChecker(val activity: LoginActivity) : LoginHandler() {
    var loggedIn = false

    override fun checkLogin() {
        val cookie = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
            null
        }
        val newLogin = if (cookie.isNullOrEmpty()) {
            false
        } else {
            // matches() needs the whole cookie to match, and the group is the value up to the next
            // semicolon, so "a=1; sessionid=xyz; b=2" yields "xyz" and counts as logged in.
            Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie).run {
                matches() && group(1).orEmpty().isNotEmpty()
            }
        }
        if (loggedIn != newLogin) {
            loggedIn = newLogin
            EventAgent.logEvent(activity, "downloader_login_success", BundleFactory.create("site", "Instagram"))
            activity.finish()
        }
    }
}
