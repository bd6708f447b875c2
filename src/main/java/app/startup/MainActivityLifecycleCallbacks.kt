/*
 * Ties the in-app update check to activity lifecycle events. When MainActivity is created and
 * EventAgent.enabled is false, it registers the shared result launcher and, if the last prompt is
 * over seven days old, fetches update info and passes it to ActionFunction. Every resume and pause
 * adjusts AppUpdateState.activeCount, and destroying MainActivity clears the launcher.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity as CompatActivity
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as IntentSenderContract
import app.player.ActionFunction
import app.util3.AppPrefs
import app.util3.EventAgent
import free.video.downloader.converter.music.main.MainActivity

class MainActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only one launcher is held at a time; until onActivityDestroyed clears it, later
        // creations do nothing here.
        if (AppUpdateState.resultLauncher != null) return
        if (activity is MainActivity && !EventAgent.enabled) {
            (activity as? CompatActivity)?.run {
                AppUpdateState.resultLauncher = registerForActivityResult(IntentSenderContract(), UpdateResultCallback())

                // A missing key reads as 0, so a first run always passes the age check.
                val lastUpdateTime = AppPrefs.appPrefs.getLong("show_update_time", 0L)
                val now = System.currentTimeMillis()
                // Check again only when the last prompt is more than 7 days old
                if (now - lastUpdateTime > 604_800_000L) {
                    val updateManager = AppUpdateState.appUpdateManager
                    AppUpdateState.logger.log { "AppUpdateManager.startup checkForAppUpdateSilent" }
                    updateManager?.run {
                        appUpdateInfo.addOnSuccessListener { info -> ActionFunction(this, 1)(info) }
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Counted before the MainActivity test, so every activity's resume is included.
        AppUpdateState.activeCount++
        if (activity !is MainActivity) return
        // When updateStatus is 0 or 1, update info is fetched again on every MainActivity resume.
        when (AppUpdateState.updateStatus) {
            1,
            0 -> {
                AppUpdateState.appUpdateManager?.run {
                    appUpdateInfo.addOnSuccessListener {
                        ActionFunction(this, 1)(it)
                    }
                }

            }
        }

    }

    override fun onActivityPaused(activity: Activity) {
        AppUpdateState.activeCount--

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity && AppUpdateState.resultLauncher != null) {
            AppUpdateState.resultLauncher = null
        }
    }

}
