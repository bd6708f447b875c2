/*
 * Cancel handler for the rename dialog. It repeats the confirm handler's keyboard and dismiss
 * steps but never reads the typed text.
 */
package app.player

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.media.DialogHelper
import dialog.RenameDialog
import free.video.downloader.converter.music.R

/** Cancel of the rename dialog: hides the keyboard and closes the dialog without renaming. */
class PanelClickHandler(val dialog: RenameDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If the layout has no input field, there is no window token to hide the keyboard from, so
        // that step is skipped.
        val inputField = dialog.findViewById<View?>(R.id.input_field)
        if (inputField != null) {
            val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(inputField.windowToken, 0)
        }
        // Dismissal comes last, while the field still holds the dialog window's token.
        DialogHelper.dismiss(dialog)
    }
}
