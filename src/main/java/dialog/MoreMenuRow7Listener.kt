package dialog

import android.content.Intent
import android.view.View
import app.util3.EventAgent
import free.video.downloader.converter.music.ui.settings.SettingsActivity

/**
 * Settings row of the more menu: opens the settings screen and closes the menu.
 */
class MoreMenuRow7Listener(val host: MoreMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventAgent.logMessageWithPrefix("a1_7_more_setting")
        host.activity.startActivity(Intent(host.activity, SettingsActivity::class.java))
        host.dismissPopup()
    }
}
