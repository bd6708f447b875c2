package app.player

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.media.DialogHelper
import dialog.RenameDialog
import free.video.downloader.converter.music.R

/**
 * Confirm of the rename dialog: a non-empty name goes to the dialog's callback; the keyboard is
 * hidden and the dialog closes either way.
 */
class ButtonClickHandler(val dialog: RenameDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val name = dialog.binding?.inputField?.text?.toString().orEmpty()
        if (name.isNotEmpty()) {
            dialog.callback.onRename(name)
        }
        val inputField = dialog.findViewById<View?>(R.id.input_field)
        if (inputField != null) {
            val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(inputField.windowToken, 0)
        }
        DialogHelper.dismiss(dialog)
    }
}
