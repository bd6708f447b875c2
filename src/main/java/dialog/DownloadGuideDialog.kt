/*
 * Shows a guide dialog of up to three icon-and-label steps taken from a list of GuideTip entries,
 * closed by an OK button and reporting its close with the site type. The init block fills the rows
 * from the list. onStart sizes the window and shrinks the scroll area on short screens. dismiss
 * logs an event only when the dialog was actually showing.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseActivity
import androidx.databinding.DataBindingUtil
import app.databinding.ScrollDetailBinding
import free.video.downloader.converter.music.R
import logging.AppLog
import app.util3.EventAgent

/**
 * 分享获取视频文案图标展示弹窗
 */
class DownloadGuideDialog(activity: BaseActivity, val items: List<GuideTip>, val type: String) : Dialog(activity, R.style.TransparentDialog) {

    /**
     * Set once in init from the inflated layout. If binding fails it stays null and every row
     * update below is skipped.
     */
    var binding: ScrollDetailBinding? = null
        private set
    init {
        LayoutInflater.from(activity).inflate(R.layout.layout_download_guide, null).apply {
            binding = DataBindingUtil.bind(this)
            setContentView(this)

            this@DownloadGuideDialog.findViewById<TextView>(R.id.ok_btn).setOnClickListener(DialogClickListener(this@DownloadGuideDialog, 0))

            // A row is filled only if the list has an entry at that index; missing entries leave
            // the layout defaults, and entries past the third are ignored.
            items.getOrNull(0)?.run {
                val txt = context.getString(textRes)
                binding?.labelOne?.setText(txt)
                binding?.leftIcon?.setImageResource(iconRes)
            }
            items.getOrNull(1)?.run {
                val resStr = textRes
                // The app name goes into the last step's text: the second entry's string is
                // formatted with it when there are two entries, the third entry's when there are
                // three or more.
                val txt = if (items.size < 3) {
                    context.getString(resStr, context.getString(R.string.app_name))
                } else {
                    context.getString(resStr)
                }
                val resIcon = iconRes
                binding?.labelTwo?.setText(txt)
                binding?.centerIcon?.setImageResource(resIcon)
            }
            // Any list with fewer than three entries, including an empty or one-item list, hides
            // the third row.
            if (items.size < 3) {
                binding?.labelThree?.visibility = View.GONE
                binding?.rightIcon?.visibility = View.GONE
                binding?.labelFour?.visibility = View.GONE
            } else {
                items.getOrNull(2)?.run {
                    val txt = context.getString(textRes, context.getString(R.string.app_name))
                    val resIcon = iconRes
                    binding?.labelThree?.setText(txt)
                    binding?.rightIcon?.setImageResource(resIcon)
                }
            }
        }
    }

    override fun dismiss() {
        // super.dismiss() clears isShowing, so read it first
        val wasShowing = isShowing
        super.dismiss()
        // Skipping the event when not showing means a repeated dismiss, or one on a dialog never
        // shown, logs nothing.
        if (wasShowing) {
            val p = Bundle().apply {
                putString("site", type)
            }
            EventAgent.logEvent(context, "downloader_guide_close", p)
        }
    }

    override fun onStart() {
        super.onStart()
        //  设置宽高
        context.resources?.displayMetrics?.let {
            val w: Int = (it.widthPixels * 0.88).toInt()
            val h = it.heightPixels
            AppLog.log("DownloadGuideDialog", "dialogHeight: $h")
            // Only screens under 960 px tall cap the scroll view, at 70% of the height; e.g. 800
            // px gives 560 px. The window is 88% of the width and wraps its height.
            if (h < 960) {
                val againH = (h * 0.7).toInt()
                binding?.scrollView?.layoutParams?.height = againH
            }
            window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
