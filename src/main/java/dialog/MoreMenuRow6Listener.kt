package dialog

import android.view.View

/**
 * Private-mode row of the more menu: a tap on the row flips its checkbox, whose listener
 * (PrivateModeToggleListener) does the work.
 */
class MoreMenuRow6Listener(val host: MoreMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        val box = host.binding?.firstCheckBox ?: return
        box.checked = !box.checked
    }
}
