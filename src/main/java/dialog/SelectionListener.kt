package dialog

import android.view.View
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

/**
 * Confirm button of a delete-selection dialog: deletes [tasks] (records, files and rows), then
 * tells [callback] the dialog is done.
 */
class SelectionListener(private val tasks: List<NovaTask>, private val callback: DialogCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        NovaDownloader.deleteTasks(tasks)
        ClearTaskUrisJob(tasks).run()
        callback.onConfirm()
    }
}
