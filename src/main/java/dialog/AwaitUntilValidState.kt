package dialog

import android.view.View
import com.synerix.android.downloader.MoveToPrivate
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Confirm button of the batch import dialog: moves [tasks] into the private folder off the main
 * thread, then confirms at once.
 */
class AwaitUntilValidState(
    private val tasks: List<NovaTask>,
    private val callback: DialogCallback
) : View.OnClickListener {
    override fun onClick(v: View?) {
        GlobalScope.launch(Dispatchers.IO) {
            MoveToPrivate(tasks).run()
        }
        callback.onConfirm()
    }
}
