package dialog

import android.view.View
import app.util3.EventAgent
import free.video.downloader.converter.music.view.activity.FeedbackActivity

/**
 * Feedback row of the more menu: opens feedback with no stars and the current page url as tag.
 */
class MoreMenuRow4Listener(val host: MoreMenu) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventAgent.logMessageWithPrefix("a1_7_more_feedback")
        FeedbackActivity.FeedbackLauncher.start(host.activity, 0, host.title)
        host.dismissPopup()
    }
}
