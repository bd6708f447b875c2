package webui

import androidx.fragment.app.FragmentActivity
import app.databinding.FragmentWebBinding
import com.synerix.android.downloader.db.task.NovaTask

/**
 * Follows the downloader for the browser page. A task of the shown page that failed because its
 * link expired runs onRetry (the page reloads, so its links are parsed again); any other download
 * change refreshes the download button.
 */
class WebDownloadObserver(val activity: FragmentActivity, val binding: FragmentWebBinding?) {
    /** Set by the page each time a page finishes loading. */
    var onRetry: (() -> Unit)? = null

    fun onSingleDataChanged(task: NovaTask?) {
        if (task == null || activity.isFinishing) return
        val pageUrl = binding?.webViewGroup?.url
        if (task.isFail && task.isUrlExpired && pageUrl != null && pageUrl == task.fromUrl) {
            onRetry?.invoke()
        }
    }

    fun onAllDataUpdated(tasks: List<NovaTask>?) {
        binding?.btnDownload?.refreshViews()
    }

    fun onRecordsChanged(changed: Unit?) {
        binding?.btnDownload?.refreshViews()
    }
}
