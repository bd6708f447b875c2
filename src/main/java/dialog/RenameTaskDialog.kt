/*
 * A rename dialog for a NovaTask. It prefills the input with the task's name and wires the panel,
 * the confirm button, a text watcher and a keyboard-hiding dismiss listener. When it starts, it
 * sizes the window to 88% of the screen width. On show it focuses the field and posts a keyboard
 * request. The content view and binding are set in init, so onCreate can already use the binding.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import dialog.ShowKeyboardRunnable
import com.synerix.android.downloader.db.task.NovaTask
import androidx.databinding.DataBindingUtil
import app.databinding.InputFieldBinding
import app.player.ClickDispatcher
import free.video.downloader.converter.music.R

class RenameTaskDialog(context: Context, val task: NovaTask) :
    Dialog(context, R.style.Theme_App_Dialog_Alert_NoActionBarOverlay) {
    val binding: InputFieldBinding?

    init {
        // Lets the input field bring up the soft keyboard.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val inflate: View = View.inflate(context, R.layout.dialog_rename, null)
        setContentView(inflate)
        binding = DataBindingUtil.bind(inflate) as InputFieldBinding?
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding?.inputField?.setText(task.name)
        val findViewById = findViewById<View>(R.id.button_panel)
        findViewById?.setOnClickListener(HideKeyboardClick(this))
        val button3: View? = findViewById<View>(R.id.button3)
        button3?.setOnClickListener(ClickDispatcher(this, 2))
        binding?.inputField?.addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            public override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The helper text is enabled only while the field holds at least one character.
                binding?.helperText?.isEnabled = !TextUtils.isEmpty(editable)
            }
        })
        setOnDismissListener(KeyboardToggleOnDismiss(this))
    }

    public override fun onStart() {
        super.onStart()
        val window: Window? = getWindow()
        if (window != null) {
            val metrics = DisplayMetrics()
            (getContext().getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
            // Reads the default display's metrics through the window manager: a 1080-pixel width
            // gives 950.4, truncated to a 950-pixel dialog, and -2 is WRAP_CONTENT, so the height
            // follows the content.
            window.setLayout((metrics.widthPixels * 0.88).toInt(), -2)
        }
    }

    public override fun show() {
        super.show()
        val inputField = findViewById<EditText>(R.id.input_field)
        inputField.setFocusableInTouchMode(true)
        inputField.requestFocus()
        // Posted so the keyboard request runs after the current message, when the focused field is
        // ready.
        inputField.post(ShowKeyboardRunnable(inputField))
    }
}
