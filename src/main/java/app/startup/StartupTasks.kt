package app.startup

import android.app.Activity
import com.synerix.android.downloader.NovaDownloader

/**
 * The main screen's once-per-process startup work, under the same tag as [InitTriggerCallbacks], so
 * whichever comes first sets up the downloader and the other skips it. Called off the main thread.
 */
object StartupTasks {
    fun run(activity: Activity) {
        val first = synchronized(InitTaskRegistry) { InitTaskRegistry.initTags.add("startup_init") }
        if (!first) return
        NovaDownloader.initAria(activity.application)
        NovaDownloader.registerDownloadListener()
        NovaDownloader.fetchAll()
    }
}
