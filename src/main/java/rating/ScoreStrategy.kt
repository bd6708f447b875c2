/*
 * Singleton that tracks the resumed activity through the activity lifecycle callbacks and routes
 * rating requests to one of three dialog classes by scene name. currentActivity is set on resume
 * and cleared on destroy only if it is still the same instance, so a newer activity's resume is
 * not undone. A deferred request is kept as flag_show_score in common_sp. ScoreCheckObserver sets
 * it when it cannot show the dialog, onActivityResumed checks it in an allowed activity, and
 * showDialog clears it for the Lottie scenes.
 */
package rating

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.media.DialogHelper
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.history.HistoryActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import logging.AppLog

@SuppressLint("StaticFieldLeak")
object ScoreStrategy : Application.ActivityLifecycleCallbacks {

    /**
     * A single shared observer instance for rating request events.
     */
    val observer: ScoreCheckObserver = ScoreCheckObserver()

    /**
     * Only the Lottie scenes set this; ScoreCheckObserver reads its shown field to avoid opening a
     * second dialog.
     */
    var currentDialog: LottieRateDialog? = null

    fun setScoreFlag(flag: Boolean) {
        App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            ?.edit()?.putBoolean("flag_show_score", flag)?.apply()
    }

    var currentActivity: Activity? = null


    /**
     * Resume-time and observer-driven prompts appear only over these five activity types.
     */
    fun isScoreAllowedActivity(): Boolean {
        return currentActivity is MainActivity || currentActivity is LinkActivity ||
                currentActivity is DownloadingActivity ||
                currentActivity is HistoryActivity || currentActivity is DownloadResultActivity
    }

    override fun onActivityPaused(p0: Activity) {}

    override fun onActivityResumed(p0: Activity) {
        currentActivity = p0
        // The flag lives in SharedPreferences, so a deferred prompt survives process restarts and
        // can appear on a later launch.
        var flag = p0.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .getBoolean("flag_show_score", false)
        flag = flag && isScoreAllowedActivity()

        if (flag) {
            // showDialog resets the flag to false for this scene, so the prompt does not repeat on
            // the next resume.
            showDialog(p0, "down_new_play")
        }
    }

    override fun onActivityStopped(p0: Activity) {}

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {}

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

    override fun onActivityDestroyed(p0: Activity) {
        if (currentActivity === p0) {
            currentActivity = null
        }
    }

    override fun onActivityStarted(p0: Activity) {}

    /**
     * Unknown scene names show nothing and log nothing.
     */
    fun showDialog(context: Activity, scence: String) {
        when (scence) {
            "down_play" -> {
                Analytics.logEvent(null, "view_rate_show_play")
                Analytics.logShow("play")
                DialogHelper.show(SimpleRateDialog(context, scence, scence))
            }
            "down_new_play", "down_new_home_play" -> {
                AppLog.log("ScoreStrategy::", "showDialog GPNewDialog")
                // Clearing the deferred flag before showing means a request from either path
                // produces one prompt.
                setScoreFlag(false)
                Analytics.logEvent(null, "view_rate_show_home")
                Analytics.logShow("home_new_play")
                // The new dialog replaces currentDialog even if an older one is still referenced.
                DialogHelper.show(LottieRateDialog(context, scence, scence).also { currentDialog = it })
            }
            "down_home_play" -> {
                Analytics.logEvent(null, "view_rate_show_home_play")
                Analytics.logShow("home_play")
                // type is passed as "down_play" here, while from keeps the original scene name for
                // analytics.
                DialogHelper.show(BottomRateDialog(context, "down_play", scence))
            }
            "down_history" -> {
                Analytics.logEvent(null, "view_rate_show_down")
                Analytics.logShow("down")
                DialogHelper.show(SimpleRateDialog(context, scence, scence))
            }
            "down_home" -> {
                Analytics.logEvent(null, "view_rate_show_home")
                Analytics.logShow("home")
                DialogHelper.show(BottomRateDialog(context, scence, scence))
            }
            else -> Unit
        }
    }
}
