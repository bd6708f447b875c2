package dialog

import android.content.Intent
import android.view.View
import app.util3.EventAgent
import free.video.downloader.converter.music.history.HistoryActivity

/**
 * History row of the more menu: opens the browsing history and closes the menu.
 */
class MoreMenuRow5Listener(val host: MoreMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventAgent.logMessageWithPrefix("a1_7_2_more_history_tap")
        host.activity.startActivity(Intent(host.activity, HistoryActivity::class.java))
        host.dismissPopup()
    }
}
