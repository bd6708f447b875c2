/*
 * Click handler for the download result screen that only opens the downloaded task through the
 * activity.
 */
package app.download.ui

import android.view.View
import free.video.downloader.converter.music.downloading.DownloadResultActivity

class DownloadResultBackAction(
    private val activity: DownloadResultActivity
) : (View) -> Unit {

    override fun invoke(p1: View) {
        val activity = activity
        activity.openDownloadedTask()
    }

}
