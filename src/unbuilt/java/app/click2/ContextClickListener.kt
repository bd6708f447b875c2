/*
 * On a click, opens the host's current link with the clicked view's context; a null link does
 * nothing.
 */
package app.click2

import android.view.View
import event.UrlEvent
import host.ClickHost

class ContextClickListener(val host: ClickHost) : View.OnClickListener {
    override fun onClick(v: View?) {
        val link = host.link
        if (link != null) {
            UrlEvent.launch(v!!.context, link)
        }
    }
}
