package app.ui.callbacks

import android.os.Bundle
import android.view.View
import app.link.LinkResConfig
import app.util3.ClipboardUtils
import app.util3.EventAgent
import free.video.downloader.converter.music.view.activity.A4LinkActivity

/**
 * Paste button of the link screen. With text in the input it clears it; otherwise the clipboard
 * text is put in the input and handed on as a pasted link.
 */
class PasteLinkClickListener(val activity: A4LinkActivity, val config: LinkResConfig) : View.OnClickListener {
    override fun onClick(v: View) {
        val input = activity.dataBinding.searchInput
        if (!input.text.isNullOrEmpty()) {
            input.setText("")
            return
        }
        EventAgent.logEventWithFirstFlag("downloader_click_paste_link", Bundle().apply { putString("site", config.name) })
        val text = ClipboardUtils.readClipText(v.context) ?: return
        input.setText(text)
        activity.handlePastedLink(text)
    }
}
