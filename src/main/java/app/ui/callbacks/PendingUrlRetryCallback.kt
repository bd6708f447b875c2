/*
 * Handles the result of a launched activity. On RESULT_OK, it retries the link that
 * InstagramLoginCallback saved in pendingLink by passing it to onLinkReady.
 */
package app.ui.callbacks

import android.app.Activity
import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult

class PendingUrlRetryCallback(private val activity: BaseDownloaderActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && activity.pendingLink.isNotEmpty()) {
            activity.onLinkReady(activity.pendingLink)
        }
    }
}
