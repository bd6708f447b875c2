/*
 * Reacts to a tap on a group's download button by finding the selected ParseInfo and any
 * downloader task with the same source URL. A fully merged task starts an async file-info lookup
 * that reports to UnAdaptationDownloadCallback. Any other existing task only shows a toast. When
 * there is no task, the item goes to the dialog listener and the dialog is dismissed.
 */
package app.download.ui2

import android.view.View
import android.widget.Toast
import app.R
import app.downloader.parse.ParseInfo
import app.download.db.MergeStatus
import app.download2.UnAdaptationDownloadCallback
import logging.Logger2
import app.toast.ToastUtils
import app.util3.FileUtils
import com.synerix.android.downloader.NovaDownloader

class DownloadClickAction(val items: List<ParseInfo>, val adapter: TaskListAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        val item = items.firstOrNull { it.isSelected }

        // With no variant marked selected, the tap does nothing.
        if (item == null) return

        val dialog = adapter.dialog

        val activity = dialog.activity
        val task = NovaDownloader.allTaskList.firstOrNull {
            it.sourceUrl == item.sourceUrl
        }
        if (task != null) {
            val mergeStatus = task.mergeStatus
            Logger2.debug { "mergeStatus: $mergeStatus" }
            if (mergeStatus == MergeStatus.ALL_COMPLETE) {
                FileUtils.getFileInfoAsync(dialog.hostActivity, task.localUri.toString(), UnAdaptationDownloadCallback(dialog, item, task))
                return
            }
            val string = R.string.download_file_not_exit
            ToastUtils.show(Toast.makeText(activity, string, Toast.LENGTH_SHORT))
        } else {
            dialog.listener?.onItemSelected(
                item,
                dialog.dataList
            )
            dialog.dismiss()
        }
    }
}
