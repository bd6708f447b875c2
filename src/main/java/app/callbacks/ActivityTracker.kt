/*
 * Counts the app's started activities and logs start events. onActivityStarted and
 * onActivityStopped move app.counter up and down and tell the downloader whether anything is in
 * the foreground. onActivityStarted also arms hotStartFlag, and the next onActivityResumed
 * consumes it to decide whether to log "hot". Every flag is a BooleanRef holder passed in from
 * outside, so its value is shared with the code that created it.
 */
package app.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import billing.core.BillingDataSource
import analytics.Analytics
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import free.video.downloader.converter.music.view.activity.A4LinkActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import app.storage.StorageHelper
import kotlin.jvm.internal.Ref

class ActivityTracker(
    val firstLaunchFlag: Ref.BooleanRef,
    val bundleFlag: Ref.BooleanRef,
    val app: App,
    val hotStartFlag: Ref.BooleanRef,
    val mainActivityFlag: Ref.BooleanRef,
    val downloadingFlag: Ref.BooleanRef,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Only the first creation this tracker sees is recorded. It marks firstLaunchFlag and notes in
     * bundleFlag whether that activity came with saved state; every later creation returns at
     * once.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (firstLaunchFlag.element) return

        firstLaunchFlag.element = true
        bundleFlag.element = bundle != null
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    // reports a hot start when one of the app's own activities returns to the foreground
    override fun onActivityResumed(activity: Activity) {
        // Activities outside this package never log an event and leave hotStartFlag as it is.
        if (activity.javaClass.name.startsWith("free.video.downloader.converter.music")) {
            if (hotStartFlag.element) {
                hotStartFlag.element = false

                val local = activity.javaClass.simpleName
                if (local == "MainActivity") {
                    // mainActivityFlag suppresses exactly one hot check for MainActivity and is
                    // then cleared, so the following resume counts again.
                    if (mainActivityFlag.element) {
                        mainActivityFlag.element = false
                        return
                    }
                    // A counter of 1 means this is the only started activity, so the app has come
                    // back from the background. Returning from the home screen takes the counter
                    // from 0 to 1 here. When one app screen opens another, the new one starts
                    // before the old one stops, so the counter is 2 and nothing is logged.
                    if (app.counter <= 1) {
                        Analytics.logEvent("hot")
                    }
                    if (app.counter <= 1 && !BillingDataSource.Companion.isEntitled()) {
                        // For a user without an entitlement, a hot start drops the cached items
                        // and the download stats together, but only when the item list is
                        // non-empty. A null or empty list leaves both untouched.
                        StorageHelper.run {
                            val items = StorageHelper.cachedItems
                            if (items?.isNotEmpty() == true) {
                                StorageHelper.cachedItems = null
                                StorageHelper.downloadStats = null
                            }
                        }
                    }
                } else {
                    if (local == DownloadingActivity::class.simpleName
                        || local == LinkActivity::class.simpleName
                        || local == A4LinkActivity::class.simpleName
                        || local == LoginActivity::class.simpleName
                    ) {
                        if (app.counter <= 1) {
                            Analytics.logEvent("hot")
                        }
                        if (app.counter <= 1 && !BillingDataSource.Companion.isEntitled()) {
                            StorageHelper.run {
                                val items = StorageHelper.cachedItems
                                if (items?.isNotEmpty() == true) {
                                    StorageHelper.cachedItems = null
                                    StorageHelper.downloadStats = null
                                }
                            }
                        }
                    } else if (app.counter <= 1) {
                        // For any other app activity, downloadingFlag skips one hot event and is
                        // then cleared. This branch never touches the storage cache.
                        if (downloadingFlag.element) {
                            downloadingFlag.element = false
                            return
                        }
                        Analytics.logEvent("hot")
                    }
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The counter goes up on every start and down in onActivityStopped, so it counts the
        // activities that are between start and stop.
        app.counter++
        hotStartFlag.element = activity.javaClass.name.startsWith("free.video.downloader.converter.music")

        // Foreground is reported as counter > 0, so the last stop, which brings the counter to 0,
        // reports background.
        NovaDownloader.setForeground(app.counter > 0)
    }

    override fun onActivityStopped(activity: Activity) {
        app.counter--
        NovaDownloader.setForeground(app.counter > 0)
    }
}
