/*
 * Decides whether an incoming one-shot event, whose content is a Pair with a Boolean first
 * element, should open the rating dialog. A request passes only when the current LottieRateDialog
 * is not marked shown, no positive five-star version code is stored, and the last star count is
 * below 1. If the request passes and the current activity is allowed, the dialog opens at once.
 * Otherwise flag_show_score is set, so ScoreStrategy.onActivityResumed can show the dialog later.
 */
package rating

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import free.video.downloader.converter.music.App
import app.livedata.util.Event2 as Event
import logging.AppLog

// Shows the rating dialog when asked to, unless one is already showing or the user has rated before.
class ScoreCheckObserver : Observer<Any> {

    override fun onChanged(t: Any) {
        // getContentIfNotHandled is called on every event; a null content leaves flag false, and a
        // non-Boolean first element would throw on the cast.
        val pair = (t as Event<*>).getContentIfNotHandled() as Pair<*, *>?
        var flag = pair != null && pair.first as Boolean
        if (flag) {
            ScoreStrategy.currentDialog?.let {
                if (it.shown) {
                    if (AppLog.debug) {
                        Log.w("ScoreStrategy::", "dialog is showing")
                    }
                    flag = false
                }
            }
            // Missing preferences fall back to 0, so a fresh install passes both checks: 0 <= 0
            // and 0 < 1.
            flag = flag &&
                    (App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                        ?.getLong("sp_key_five_stars_version_code", 0L) ?: 0L) <= 0L &&
                    (App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                        ?.getInt("sp_key_last_star_count", 0) ?: 0) < 1
            if (flag) {
                // showDialog returns Unit, so the let result is non-null whenever currentActivity
                // exists. Only a missing or disallowed activity reaches the else branch and defers
                // the prompt.
                if (ScoreStrategy.isScoreAllowedActivity()
                    && ScoreStrategy.currentActivity?.let { c ->
                        ScoreStrategy.showDialog(c, "down_new_play")
                    } != null) {
                } else ScoreStrategy.setScoreFlag(true)
            }
        }
    }
}
