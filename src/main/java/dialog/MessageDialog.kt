/*
 * Configurable two-button message dialog. Callers set texts, listeners, a custom view or an input
 * config before showing, and BaseDialog's onCreate reads them through bindViews and then
 * bindActions. A null text hides its view. Without input, each button dismisses the dialog and
 * then calls its listener. With inputDialog, the config's view is shown and the right button hands
 * the field text to the config's listener instead.
 */
package dialog

import android.content.Context
import android.os.Build
import android.text.Layout
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.R

class MessageDialog(context: Context) : BaseDialog(context) {

    /**
     * These views are assigned in bindViews, so reading them before the dialog is first created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var titleActv: AppCompatTextView
    lateinit var bodyActv: AppCompatTextView
    lateinit var groupFl: FrameLayout
    lateinit var leftActv: AppCompatTextView
    lateinit var rightActv: AppCompatTextView

    var titleText: String? = null
    var bodyText: String? = null
    var customView: View? = null

    var leftText: String? = null
    var leftClickListener: View.OnClickListener? = null

    var rightText: String? = null
    var rightClickListener: View.OnClickListener? = null

    /** Set by inputDialog: the dialog then shows a text field and the right button keeps it open. */
    var input: InputConfig? = null

    /**
     * Call this before the first show. bindViews creates the field from input only during
     * onCreate, and the right button reads config.field, which only createView assigns.
     */
    fun inputDialog(block: InputConfig.() -> Unit) {
        input = InputConfig().apply(block)
    }

    enum class InputStyle { COMLEX }

    /**
     * The field starts with complexFirst; with the COMLEX style and enableComplexExt, complexLast
     * and complexExt follow it as fixed text. rightClickListener gets the field's text.
     */
    inner class InputConfig {
        var inputStyle: InputStyle? = null
        var complexFirst = ""
        var complexLast = ""
        var complexExt = ""
        var hint: String? = null
        var rightClickListener: ((MessageDialog, String) -> Unit)? = null
        var extEnabled = false
        lateinit var field: EditText
        val dialog: MessageDialog get() = this@MessageDialog

        fun enableComplexExt() {
            extEnabled = true
        }

        /**
         * Suffix text is complexLast followed by complexExt, e.g. "x" and ".y" give "x.y".
         */
        fun createView(): View = View.inflate(context, R.layout.message_dialog_input, null).also {
            field = it.findViewById(R.id.input_first)
            field.setText(complexFirst)
            field.hint = hint
            val ext = it.findViewById<AppCompatTextView>(R.id.input_ext)
            ext.text = complexLast + complexExt
            ext.isVisible = inputStyle == InputStyle.COMLEX && extEnabled
        }
    }

    override fun createContentView(): View {
        return View.inflate(context, R.layout.message_dialog_layout, null)
    }

    override fun bindActions() {
        leftText?.let {
            leftActv.isVisible = true
            leftActv.text = it
        } ?: kotlin.run {
            leftActv.isVisible = false
        }
        // The dialog is dismissed before the listener runs. A null leftClickListener makes the
        // button only close the dialog.
        leftActv.setOnClickListener {
            dismiss()
            leftClickListener?.onClick(it)
        }
        rightText?.let {
            rightActv.isVisible = true
            rightActv.text = it
        } ?: kotlin.run {
            rightActv.isVisible = false
        }
        rightActv.setOnClickListener {
            // With an input config the dialog stays open. The config's listener gets this dialog
            // and the field text and has to dismiss it itself, and the plain rightClickListener is
            // never called.
            input?.let { config ->
                config.rightClickListener?.invoke(this, config.field.text.toString())
                return@setOnClickListener
            }
            dismiss()
            rightClickListener?.onClick(it)
        }
    }

    override fun bindViews() {
        leftActv = findViewById(R.id.left_action)
        rightActv = findViewById(R.id.right_action)
        titleActv = findViewById(R.id.title)
        bodyActv = findViewById(R.id.body)
        groupFl = findViewById(R.id.group_layout)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            titleActv.breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
            bodyActv.breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
        }
        titleText?.let {
            titleActv.text = it
            titleActv.isVisible = true
        } ?: kotlin.run {
            titleActv.isVisible = false
        }
        bodyText?.let {
            bodyActv.isVisible = true
            bodyActv.text = it
        } ?: kotlin.run {
            bodyActv.isVisible = false
        }
        // An input config replaces any customView the caller set.
        input?.let { customView = it.createView() }
        customView?.let {
            groupFl.isVisible = true
            groupFl.addView(it)
        } ?: kotlin.run {
            groupFl.isVisible = false
        }
    }

}
