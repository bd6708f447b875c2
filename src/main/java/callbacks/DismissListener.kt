package callbacks

import android.content.DialogInterface
import free.video.downloader.converter.music.view.activity.BaseDownloaderActivity

/**
 * Closing the first-visit guide counts as a stop of the link screen, so the clipboard is checked
 * once the screen has focus again.
 */
class DismissListener(val activity: BaseDownloaderActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.wasStopped = true
    }
}
