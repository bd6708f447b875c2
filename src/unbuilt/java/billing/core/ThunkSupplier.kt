package billing.core

import android.view.LayoutInflater
import android.widget.TextView
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity
import ui.dialog.GuideDialog
import ui.dialog.GuideDialogClickListener

/**
 * kind selects both the payload type and the result; a payload of the wrong type throws
 * ClassCastException.
 */
internal class ThunkSupplier(private val payload: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // kind 0 needs a String product id as payload.
        0 -> "PurchaseProcessor: Unknown product id(${payload as String}), ignore"
        1 -> {
            val activity = payload as PrivateDownloadsActivity
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_private_format2_guide, null, false)
            val dialog = GuideDialog(dialogView)
            // The click listener is set only when the inflated view has a btnDelete.
            dialog.contentView.findViewById<TextView?>(R.id.btnDelete)?.setOnClickListener(GuideDialogClickListener(activity, dialog))
            dialog
        }
        else -> {
            // Any kind other than 0 or 1 needs a NovaTask payload.
            val task = payload as NovaTask
            "download progress: ${task.mergeProgress}%, unsupported to play"
        }
    }
}
