/*
 * Process-wide state for the in-app update flow: the lifecycle callbacks set the launcher and
 * count resumed activities, and the install listener reads that count.
 */
package app.startup

import androidx.lifecycle.MutableLiveData
import app.livedata.util.Event2 as Event
import logging.Logger2
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import app.util3.AppPrefs

object AppUpdateState {
    var updateStatus: Int = -1
    /**
     * Raised in onActivityResumed and lowered in onActivityPaused for every activity.
     */
    var activeCount: Int = 0

    //更新状态监听器
    var installListener: InstallStateListener? = null
    var appUpdateManager: UpdateManager? = null
    var resultLauncher: ResultLauncher<*>? = null
    val updateEvents = MutableLiveData<Event<Boolean>>(Event(false))
    var startupDone: Boolean = false
    val logger: Logger2.Companion
        get() {
            val sink = Logger2
            sink.tag("AppUpdate")
            return sink
        }

    /**
     * Stored under the key MainActivityLifecycleCallbacks reads for its seven-day check.
     */
    fun saveUpdateTime() {
        val now = System.currentTimeMillis()
        val preferences = AppPrefs.appPrefs
        val editor = preferences.edit()
        editor.putLong("show_update_time", now)
        editor.apply()
    }
}
