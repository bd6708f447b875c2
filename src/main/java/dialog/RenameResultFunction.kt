package dialog

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.media.DialogHelper
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

/**
 * Ends the rename dialog once its name is checked: unless the name is taken, the task takes the
 * field's name and the dialog closes with the keyboard hidden.
 */
class RenameResultFunction(
    private val activity: Activity,
    private val task: NovaTask,
    private val config: MessageDialog.InputConfig,
) : (Boolean) -> Unit {
    override fun invoke(exists: Boolean) {
        if (exists) return
        NovaDownloader.renameTask(task.taskId, config.field.text.toString().trim())
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(config.field.windowToken, 0)
        DialogHelper.dismiss(config.dialog)
    }
}

/** Runs [block] on the main thread. */
fun Activity.uiLoop(block: () -> Unit) = runOnUiThread(block)
