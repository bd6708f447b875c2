package dialog

import android.content.Context
import android.os.Build
import android.text.Layout
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.R

/**
 * titleText, bodyText, customView and the button texts are read once in onCreate, so set them
 * before the first show. Later changes are not reflected.
 */
class MessageDialog(context: Context) : BaseDialog(context) {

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
        // The listener is attached even when the button is hidden. Every click dismisses before
        // calling the caller's listener.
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
        // High-quality line breaking is applied only on Q and above.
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
        // The view goes into groupFl, so it must not already have a parent.
        customView?.let {
            groupFl.isVisible = true
            groupFl.addView(it)
        } ?: kotlin.run {
            groupFl.isVisible = false
        }
    }

}
