/*
 * When a dialog tied to a favorite row closes, hides the soft keyboard using the text field's
 * window token; with no field it does nothing.
 */
package app.sites.ui

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class InputDismissListener(val holder: FavoriteViewHolder, val input: EditText?)
    : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val context = holder.itemView.context
        if (input != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
        }
    }
}
