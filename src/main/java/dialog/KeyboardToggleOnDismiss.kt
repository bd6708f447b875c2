package dialog

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import app.util3.EventAgent

class KeyboardToggleOnDismiss(val dialog : RenameTaskDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        dialog.binding?.also {
            val context = it.inputField.context
            // Failures are logged and never propagate out of onDismiss.
            try {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The dialog's window is gone by now, so the activity's window takes the request.
                val token = it.inputField.windowToken ?: dialog.ownerActivity?.window?.decorView?.windowToken
                imm.hideSoftInputFromWindow(token, 0)
            } catch (e: Exception) {
                EventAgent.recordError(e, null)
                e.printStackTrace()
            }
        }
    }
}
