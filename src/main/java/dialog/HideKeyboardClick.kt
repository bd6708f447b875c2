/*
 * Click listener for a RenameTaskDialog. It hides the soft keyboard using the inputField's window
 * token when that view is found, then dismisses the dialog through DialogHelper either way.
 */
package dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.media.DialogHelper
import free.video.downloader.converter.music.R

class HideKeyboardClick(val dialog : RenameTaskDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = dialog.context
        val editText = dialog.findViewById<View>(R.id.inputField)
        editText?.let {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
        DialogHelper.dismissSafely(dialog)
    }
}
