package app.ui.callbacks

import android.app.Activity
import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity
import results.ResultCallback
import results.ResultData

class PendingUrlRetryCallback(private val activity: BaseDownloaderActivity) :
    ResultCallback<ResultData> {
    /**
     * Retries the parked link only when the login screen returns RESULT_OK. An empty link does
     * nothing.
     */
    override fun onResult(result: ResultData) {
        if (result.resultCode == Activity.RESULT_OK && activity.pendingLink.isNotEmpty()) {
            activity.onLinkReady(activity.pendingLink)
        }
    }
}
