/*
 * A dialog callback whose confirm copies text to the clipboard and then shows a short toast;
 * cancel does nothing.
 */
package app.download.ui

import android.widget.Toast
import app.toast.ToastUtils
import app.util3.ClipboardUtils
import dialog.DialogCallback
import free.video.downloader.converter.music.R

class ToastClickHandler(private val adapter: DownloadingAdapter, val label: String) : DialogCallback {
    override fun onConfirm() {
        val context = adapter.context
        val msg = context.getString(R.string.player_copy_succ)
        // Which of msg and label becomes the copied text depends on the parameter order of
        // ClipboardUtils.copyToClipboard.
        ClipboardUtils.copyToClipboard(context, msg, label)
        val toast = Toast.makeText(
            context, context.getString(R.string.player_copy_label), Toast.LENGTH_SHORT
        )
        ToastUtils.show(toast)
    }

    override fun onCancel() {
    }
}
