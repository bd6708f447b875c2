/*
 * Handles a click on one of three screens picked by kind: 0 sends a back press to the player
 * activity and 1 closes the feedback screen. Any other value saves the name typed in
 * RenameTaskDialog and closes that dialog.
 */
package app.player

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.media.DialogHelper
import com.synerix.android.downloader.NovaDownloader
import dialog.RenameTaskDialog
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.FeedbackActivity

class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as VidmaVideoActivity).onBackPressedDispatcher.onBackPressed()
            1 -> (target as FeedbackActivity).finish()
            else -> {
                val dialog = target as RenameTaskDialog
                val string = dialog.binding?.inputField?.text.toString()
                // Empty text leaves the task name as it was; the dialog still closes.
                if (string.isNotEmpty()) {
                    NovaDownloader.renameTask(dialog.task.taskId, string)
                }
                // The keyboard is hidden while the input field is still attached, before the
                // dialog is dismissed.
                val context = dialog.context
                val inputField = dialog.findViewById<View?>(R.id.input_field)
                if (inputField != null) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val windowToken = inputField.windowToken
                    imm.hideSoftInputFromWindow(windowToken, 0)
                }
                DialogHelper.dismiss(dialog)
            }
        }
    }
}
