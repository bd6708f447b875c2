/*
 * Polls SessionHelper.isTwitterLoggedIn and logs each result; because the stored flag starts
 * false, the first true result sets RESULT_OK and finishes the activity.
 */
package app.login

import android.app.Activity
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import logging.Logger2
import app.common.SessionHelper

class LoginResultChecker(val activity: LoginActivity) : LoginHandler() {
    var loggedIn = false
    override fun checkLogin() {
        val loggedIn = SessionHelper.isTwitterLoggedIn()
        Logger2.log(BrowserVideoEvent(loggedIn))
        if (this.loggedIn != loggedIn) {
            this.loggedIn = loggedIn
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
