/*
 * kind picks one of two jobs. Kind 0 needs an App context and starts the download state service
 * when told a task exists. Any other kind needs a DownloadingActivity and switches its list into
 * or out of checkbox mode. The Boolean argument is cast directly, and a context that does not
 * match the kind throws ClassCastException.
 */
package app.callbacks

import android.content.ContextWrapper
import android.content.Intent
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.notify.DownloadStateService
import app.view.NotificationPermission
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import free.video.downloader.converter.music.R

class ToggleFunction(val context: ContextWrapper, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val hasTask = p1 as Boolean
            (context as App).let { app ->
                if (hasTask && NotificationPermission.hasNotificationPermission(app) && app.counter > 0) {
                    app.component.launch {
                        // at most 3 attempts, stopping once the app has no started activity
                        repeat(3) {
                            if (app.counter <= 0) return@launch

                            try {
                                val i = Intent(app, DownloadStateService::class.java)
                                i.putExtra("download_resource", true)
                                app.startService(i)
                                return@launch
                            } catch (e: Throwable) {
                                // retried after a short pause
                            }
                            // Only failed attempts reach this pause. Three failures wait 3 × 200 =
                            // 600 ms in total, and then the coroutine gives up without reporting
                            // anything.
                            delay(200L)
                        }
                    }
                }
            }
            Unit
        }
        else -> {
            val enabled = p1 as Boolean
            (context as DownloadingActivity).let { activity ->
                val attrs = intArrayOf(R.attr.colorControlHighlight)
                var color = 0
                activity.theme.obtainStyledAttributes(attrs).run {
                    // The color falls back to 0, which is fully transparent, if the theme lacks
                    // the attribute. The TypedArray must be recycled after reading.
                    color = getColor(0, 0)
                    recycle()
                }
                if (enabled) {
                    activity.binding?.dividerTop?.setBackgroundColor(color)
                    activity.binding?.layoutRoot?.setBackgroundColor(color)
                } else {
                    activity.binding?.dividerTop?.setBackgroundColor(0)
                    activity.binding?.layoutRoot?.setBackgroundColor(0)
                }
                activity.adapter.let {
                    // Every row's checkbox follows enabled. Turning the mode off also clears every
                    // selection, so none carries over to the next toggle.
                    it.items.forEach { task ->
                        task.showCheckBox = enabled
                        if (!enabled) {
                            task.isSelected = false
                        }
                    }
                    it.notifyDataSetChanged()
                }
                activity.backPressedCallback.let {
                    // The back-press callback is active exactly while the checkboxes are shown.
                    it.isEnabled = enabled
                }
            }
            Unit
        }
    }
}
