package dialog

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import app.util3.EventAgent

class KeyboardToggleOnDismiss(val dialog : RenameTaskDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        dialog.binding?.also {
            val context = it.inputField.context
            // Failures are logged by their cause, which may be null, and never propagate out of
            // onDismiss.
            try {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            } catch (e: Exception) {
                EventAgent.recordError(e.cause, null)
                e.printStackTrace()
            }
        }
    }
}
