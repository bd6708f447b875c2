package app.metrics

import app.sites.ui.FavoriteViewHolder
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Focuses the EditText of a bookmark row and opens the keyboard (the kind its only caller uses).
 * target and argument must be that row and its EditText, or a ClassCastException is thrown.
 */
class MultiTaskRunnable(val kind: Int, val target: Any, val argument: Any):
    Runnable {

    override fun run() {
        when(kind){
            else->{
                val h = target as FavoriteViewHolder
                val et = argument as EditText
                // Focus is enabled first because requestFocus fails on a view that is not
                // focusable.
                et.isFocusable = true
                et.isFocusableInTouchMode = true
                et.requestFocus()
                val imm =
                    h.itemView.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et, 0)
                //光标跳到最后
                val length = et.text?.length?:0
                // An empty or null text leaves the cursor where it is.
                if (length > 0) {
                    et.setSelection(length)
                }
            }
        }

    }

}
