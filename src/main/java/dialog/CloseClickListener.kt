package dialog

import android.app.Dialog
import android.view.View
import app.media.DialogHelper

/** The OK button of a guide dialog: closes it. */
class CloseClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogHelper.dismiss(dialog)
    }
}
