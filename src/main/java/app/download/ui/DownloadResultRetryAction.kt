/*
 * Click handler on the download result screen; like the back action, it only calls
 * openDownloadedTask.
 */
package app.download.ui

import android.view.View
import free.video.downloader.converter.music.downloading.DownloadResultActivity

class DownloadResultRetryAction(
    private val activity: DownloadResultActivity
) : (View) -> Unit {

    override fun invoke(p1: View) {
        val activity = activity
        activity.openDownloadedTask()
    }

}
