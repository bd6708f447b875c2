/*
 * A rename dialog that edits a current name in a text field and takes an OnRenameListener
 * callback. The init block sets the content view and binding at construction. onCreate fills the
 * field and attaches the button, text and dismiss handlers, and show focuses the field and posts a
 * keyboard request. The dismiss listener hides the keyboard again.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import dialog.ShowKeyboardRunnable
import androidx.databinding.DataBindingUtil
import app.databinding.InputFieldBinding
import app.player.ButtonClickHandler
import app.player.PanelClickHandler
import free.video.downloader.converter.music.R

class RenameDialog(
    context: Context,
    val curName: String,
    val callback: OnRenameListener,
) : Dialog(context, R.style.Theme_App_Dialog_Alert_NoActionBarOverlay) {

    /** Gets the new name when the rename is confirmed. */
    interface OnRenameListener {
        fun onRename(name: String)
    }

    val binding: InputFieldBinding?
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        
        binding?.inputField?.setText(curName)

        findViewById<View>(R.id.button_panel)?.setOnClickListener(PanelClickHandler(this, 3))

        findViewById<View>(R.id.button3)?.setOnClickListener(ButtonClickHandler(this, 2))

        binding?.inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An empty or null edit disables the helper text; any character enables it.
                binding?.helperText?.isEnabled = !TextUtils.isEmpty(s)
            }
        })

        setOnDismissListener(KeyboardHideListener(this))
    }
    
    override fun show() {
        super.show()
        val editText = findViewById<EditText>(R.id.input_field)
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // Posted so the keyboard request runs after the current message, once the field is
        // attached and focused.
        editText.post(ShowKeyboardRunnable(editText))
    }

    init {
        // Lets the input field bring up the soft keyboard.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        val view = View.inflate(context, R.layout.dialog_rename, null)
        setContentView(view)
        binding = DataBindingUtil.bind(view) as InputFieldBinding?
    }
}
