package dialog

import android.content.Intent
import android.view.View
import app.util3.EventAgent
import free.video.downloader.converter.music.ui.bookmark.BookmarkActivity

/**
 * Bookmarks row of the more menu: opens the bookmark list and closes the menu.
 */
class MoreMenuRow2Listener(val host: MoreMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventAgent.logMessageWithPrefix("a1_7_1_more_bookmark_tap")
        host.activity.startActivity(Intent(host.activity, BookmarkActivity::class.java))
        host.dismissPopup()
    }
}
