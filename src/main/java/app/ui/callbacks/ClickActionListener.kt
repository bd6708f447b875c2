package app.ui.callbacks

import android.view.View
import app.media.DialogHelper
import dialog.GuideDialog2
import free.video.downloader.converter.music.view.activity.A4LinkActivity

/**
 * Kind 0: the clear button of the link screen empties the input ([target] an A4LinkActivity).
 * Any other kind: the closing text of the stepped guide closes it ([target] a GuideDialog2).
 */
class ClickActionListener(val kind: Int, val target: Any, val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as A4LinkActivity).dataBinding.searchInput.setText("")
            else -> DialogHelper.dismiss(target as GuideDialog2)
        }
    }
}
