/*
 * Click listener for two unrelated views, chosen by type. With type 0 it handles a tap on a
 * download row: in selection mode the tap toggles the checkbox, a fully merged task has its file
 * looked up asynchronously and then opened, and any other task gets an action sheet. Any other
 * type hides the progress text, cancels its pending update and opens the downloading screen.
 */
package app.download.ui

import android.view.View
import android.widget.TextView
import app.databinding.DownloadItemBinding2
import app.download.db.MergeStatus
import app.media.DialogHelper
import app.webui.DownloadProgressPanel
import app.util3.FileUtils
import dialog.TaskActionSheet
import free.video.downloader.converter.music.downloading.DownloadingActivity

class ItemClickListener(
    private val type: Int,
    private val obj1: Any,
    private val obj2: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val adapter = obj1 as DownloadingAdapter
                val holder = obj2 as DownloadItemBinding2
                val context = holder.root.context
                if (holder.task?.showCheckBox == true) {
                    // performClick fires the checkbox's own click handling as if it were tapped
                    // directly.
                    holder.checkBox.performClick()
                } else if (holder.task?.mergeStatus == MergeStatus.ALL_COMPLETE) {
                    // An absent localUri becomes an empty path; OpenTaskFileAction receives the
                    // resulting file stat and decides what to open.
                    holder.task?.let { task ->
                        FileUtils.getFileInfoAsync(
                            context = context,
                            path = task.localUri.orEmpty(),
                            callback =  OpenTaskFileAction(
                                task = task,
                                adapter = adapter,
                                context = context
                            )
                        )
                    }

                } else {
                    holder.task?.let { task ->
                        DialogHelper.show(
                            TaskActionSheet(
                                adapter.context,
                                task
                            )
                        )
                    }
                }

            }
            else -> {
                val progressPanel = obj1 as DownloadProgressPanel
                val tv = obj2 as TextView
                tv.visibility = View.INVISIBLE
                tv.tag = ""
                // Cancels any pending updateRunnable posted on this view.
                tv.removeCallbacks(progressPanel.updateRunnable)
                DownloadingActivity.Launcher.start(progressPanel.activity, "MainBottomBar")
            }
        }

    }

}
