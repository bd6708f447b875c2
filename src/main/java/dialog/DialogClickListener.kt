/*
 * Handles a click in one of two dialogs, chosen by type. Type 0 closes a DownloadGuideDialog
 * through DialogHelper. Any other value treats the dialog as a PrivacyDialog and opens a new
 * explanatory dialog over it. That path logs an event, inflates and binds the notice layout, sizes
 * it and fills its four texts before showing it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import callbacks.DialogActionListener
import app.databinding.StatsBaseBinding2
import free.video.downloader.converter.music.R
import app.login.PrivacyDialog
import app.login.ThemedDialog
import app.media.DialogHelper
import app.util3.EventAgent

/**
 * 不同弹窗的点击事件
 */
class DialogClickListener(val dialog: Dialog, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // The casts need type 0 to come with a DownloadGuideDialog and every other type with a
            // PrivacyDialog; a mismatch throws ClassCastException.
            0 -> DialogHelper.dismiss(dialog as DownloadGuideDialog)
            else -> {
                (dialog as PrivacyDialog).run {
                    EventAgent.logEvent(context, "ins_click_why_login", null)
                    // A fresh dialog is built on every click, and its button gets a
                    // DialogActionListener with type 1.
                    val whyLoginDialog: Dialog = ThemedDialog(this.context, R.style.TransparentDialog)
                    val contentView = View.inflate(this.context, R.layout.dialog_login_ins_notice, null)
                    whyLoginDialog.setContentView(contentView)
                    val binding: StatsBaseBinding2? = DataBindingUtil.bind(contentView)
                    whyLoginDialog.findViewById<View>(R.id.btn).setOnClickListener(DialogActionListener(whyLoginDialog, 1))
                    //  设置弹窗显示宽度
                    val marginH = (32f * this.context.resources.displayMetrics.density + 0.5f).toInt()
                    contentView.layoutParams = contentView.layoutParams.apply {
                        val dm = DisplayMetrics()
                        (this@run.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
                        val w = dm.widthPixels - marginH
                        width = w
                    }
                    //  设置弹窗显示文案
                    binding?.firstText?.text = context.getString(R.string.why_login1, "Instagram")
                    // Html.fromHtml renders markup in this and the next two strings; the first and
                    // fourth strings are formatted with the service name.
                    binding?.secondText?.text = Html.fromHtml(context.getString(R.string.why_login2))
                    binding?.thirdText?.text = Html.fromHtml(context.getString(R.string.why_login3))
                    binding?.fourthText?.text = Html.fromHtml(context.getString(R.string.why_login4, "Instagram"))
                    DialogHelper.show(whyLoginDialog)
                }
            }
        }
    }

}
