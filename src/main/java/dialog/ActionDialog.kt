/*
 * Shows a transparent-themed dialog from a data-bound tip layout whose text view closes it on tap,
 * and on each start sizes the window to 80% of the screen width.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.databinding.SingleTextBinding
import free.video.downloader.converter.music.R

class ActionDialog(context: Context) : Dialog(context, R.style.TransparentDialog) {

    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_deleted_tips, null).apply {
            // bind returns null if the view is not a data binding layout; the safe calls then
            // leave the dialog with no tap-to-close handler.
            val binding: SingleTextBinding? = DataBindingUtil.bind(this)
            setContentView(this)
            binding?.textView?.setOnClickListener { this@ActionDialog.dismiss() }
        }

    }


    override fun onStart() {
        super.onStart()
        //  设置宽高
        context.resources?.displayMetrics?.let {
            // E.g. a 1080 px wide screen gives an 864 px window, with height wrapping the content.
            val w: Int = (it.widthPixels * 0.8).toInt()
            window?.setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
