package dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Posted to an input field once it has focus: opens the soft keyboard for it and puts the cursor
 * after the text.
 */
class ShowKeyboardRunnable(val editText: EditText) : Runnable {
    override fun run() {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        editText.setSelection(editText.text?.length ?: 0)
    }
}
