/*
 * After a half-second pause, shows the battery-optimization confirm dialog on the download result
 * screen, unless the task has finished or the activity is destroyed. The dialog is created once
 * and kept on the activity, and showing it sets the shared batteryOptChecked flag.
 */
package app.download.ui

import app.ads.slot.BytesUtils
import dialog.ConfirmDialog
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import kotlinx.coroutines.delay

class BatteryOptDialogCoroutine(
    private val activity: DownloadResultActivity
) {

    suspend fun run() {
        delay(500)
        val activity = activity
        if (activity.taskFinished) {
            return
        }
        if (BytesUtils.run { activity.isActivityDestroyed() }) {
            return
        }
        if (activity.batteryOptDialog == null) {
            activity.batteryOptDialog =
                ConfirmDialog(activity, BatteryOptimizationRequest(activity))
        }
        val dialog = activity.batteryOptDialog
        if (dialog != null && !dialog.isShowing) {
            activity.batteryOptDialog?.show()
            DownloadResultActivity.batteryOptChecked = true
        }
    }

}
