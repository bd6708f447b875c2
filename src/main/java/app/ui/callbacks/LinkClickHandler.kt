package app.ui.callbacks

import android.view.View
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.view.activity.A4LinkActivity

/**
 * Kind 0: the "how" button of the link screen ([target] an A4LinkActivity) shows the paste guide.
 * Any other kind: the retry button of the download result ([target] a DownloadResultActivity)
 * queues its failed task again and shows the downloading state.
 */
class LinkClickHandler(val target: Any, val kind: Int) : View.OnClickListener, () -> Unit {

    override fun onClick(v: View?) = invoke()

    override fun invoke() {
        when (kind) {
            0 -> (target as A4LinkActivity).showGuide(false)
            else -> {
                val activity = target as DownloadResultActivity
                val task = NovaDownloader.updateAllData.value?.firstOrNull { it.taskId == activity.taskId } ?: return
                NovaDownloader.reTryTask(task)
                NovaDownloader.launchDownloadServiceLiveData.setValue(true)
                activity.showDownloadingState()
            }
        }
    }
}
