/*
 * Two-choice dialog that reports the answer through callback. Tapping the label passes true and
 * tapping the icon passes false, and either tap dismisses through DialogHelper. A null callback
 * just dismisses.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.R
import app.databinding.ImageTextRowBinding
import app.media.DialogHelper

internal class ConfirmDialog(
    context: Context,
    val callback: ((Boolean) -> Unit)?
) : Dialog(context, R.style.Theme_Dialog),
    View.OnClickListener {
    init {
        val view = View.inflate(context, R.layout.dialog_battery_opt, null)
        setContentView(view)
        val binding = DataBindingUtil.bind<ImageTextRowBinding>(view)
        binding?.labelText?.setOnClickListener(this)
        binding?.iconView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tv_label) {
            callback?.invoke(true)
            DialogHelper.dismiss(this)
        } else if (id == R.id.iv) {
            callback?.invoke(false)
            DialogHelper.dismiss(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // The width is 88% of the screen width, e.g. 1080 px gives 950.4, truncated to 950. The
        // height wraps the content.
        context.resources?.displayMetrics?.widthPixels?.let {
            window?.setLayout((it * 0.88).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
