/*
 * A click listener that picks its action from kind. Kind 0 casts target to DownloadResultActivity
 * and finishes it; any other value dismisses target as a GuideDialog. A target of the wrong type
 * throws ClassCastException.
 */
package app.download.ui

import android.view.View
import app.media.DialogHelper
import dialog.GuideDialog
import free.video.downloader.converter.music.downloading.DownloadResultActivity

class ClickDispatcher(private val target: Any, private val kind: Int) : (View) -> Unit {
    override fun invoke(p0: View) {
        when(kind) {
            0 -> {val act = target as DownloadResultActivity; act.finish()}
            else -> {DialogHelper.dismiss(target as GuideDialog)}
        }
    }

}
