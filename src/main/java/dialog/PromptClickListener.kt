package dialog

import android.app.Dialog
import android.view.View
import app.media.DialogHelper

/** Closes [dialog] when its button is clicked; [kind] tells which dialog's button it serves. */
class PromptClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogHelper.dismiss(dialog)
    }
}
