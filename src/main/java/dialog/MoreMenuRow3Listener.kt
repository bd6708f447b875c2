package dialog

import android.view.View

/**
 * Desktop-mode row of the more menu: a tap on the row flips its checkbox, whose listener
 * (DesktopModeToggleListener) does the work.
 */
class MoreMenuRow3Listener(val host: MoreMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        val box = host.binding?.secondCheckBox ?: return
        box.checked = !box.checked
    }
}
