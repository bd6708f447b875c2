package callbacks

import android.app.Dialog
import android.view.View
import app.media.DialogHelper

/**
 * Button of an information dialog (the "why login" explanation, kind 1): closes [dialog].
 */
class DialogActionListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogHelper.dismiss(dialog)
    }
}
