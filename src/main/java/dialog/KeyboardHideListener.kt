package dialog

import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import app.util3.EventAgent

/**
 * Toggles the soft keyboard off when the rename dialog is dismissed.
 */
class KeyboardHideListener(val dialog: RenameDialog) : DialogInterface.OnDismissListener {
    public override fun onDismiss(dialogInterface: DialogInterface?) {
        // With no binding there is no view to take a context from, so dismissal does nothing here.
        val binding = dialog.binding ?: return
        val context = binding.inputField.getContext()
        try {
            val androidSystemService = context.getSystemService("input_method") as InputMethodManager
            // The dialog's window is gone by now, so the activity's window takes the request.
            val token = binding.inputField.getWindowToken() ?: dialog.ownerActivity?.window?.decorView?.windowToken
            androidSystemService.hideSoftInputFromWindow(token, 0)
        } catch (e: Exception) {
            EventAgent.recordError(e, null)
            e.printStackTrace()
        }
    }
}
