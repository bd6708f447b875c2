/*
 * Asks before deleting the given tasks. Only the right button gets an action, the listener
 * returned by removeTasksAndFilesAction; the left button only closes. Fields are set before
 * showSafely because they are read in onCreate.
 */
package dialog

import android.content.Context
import app.R
import com.synerix.android.downloader.db.task.NovaTask

internal object DeleteFileDialogHelper {

    fun show(
        context: Context,
        tasks: List<NovaTask>
    ) {
        MessageDialog(context).apply {
            this.bodyText = context.getString(R.string.text_ask_delete_music_file)
            this.leftText = context.getString(R.string.action_cancel)
            this.leftClickListener = null
            this.rightText = context.getString(R.string.text_action_delete)
            this.rightClickListener = tasks.removeTasksAndFilesAction()
        }.showSafely()
    }

}
