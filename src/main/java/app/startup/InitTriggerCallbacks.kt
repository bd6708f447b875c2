/*
 * Whenever an activity other than the startup and permission screens is created, a main-scope
 * coroutine starts the downloader once per process, guarded by a tag in InitTaskRegistry and run
 * on the IO dispatcher, then creates the shared NetworkMonitor if none exists; the other hooks do
 * nothing.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity
import free.video.downloader.converter.music.view.activity.StartupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.monitor.NetworkMonitor

object InitTriggerCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // These two screens are skipped, so setup waits until another activity is created.
        if (activity is StartupActivity) return
        if (activity is AllDownloadPermissionActivity) return

        val context = activity.applicationContext
        MainScope().launch {
            // The downloader setup runs only once per process
            val startupInitTag = "startup_init"
            val needsStartupInit = synchronized(InitTaskRegistry) {
                !InitTaskRegistry.initTags.contains(startupInitTag)
            }
            if (needsStartupInit) {
                // The tag is added before the IO work starts, so creations that check after this
                // point skip setup even while it is still running.
                synchronized(InitTaskRegistry) {
                    InitTaskRegistry.initTags.add(startupInitTag)
                }
                withContext(Dispatchers.IO) {
                    // initAria runs only when App.instance is non-null, but the listener
                    // registration and fetchAll run either way.
                    App.instance?.run { NovaDownloader.initAria(this) }
                    NovaDownloader.registerDownloadListener()
                    NovaDownloader.fetchAll()
                }
            }

            // The outer test skips the lock once a monitor exists; the inner one stops two
            // coroutines from both creating it.
            if (NetworkMonitor.instance == null) {
                synchronized(NetworkMonitor) {
                    if (NetworkMonitor.instance == null) {
                        NetworkMonitor.instance = NetworkMonitor(context)
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
