package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.link.LinkResConfig
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.A4LinkActivity

/**
 * Input watcher of the link screen: with text the paste button shows its pressed icon (a tap then
 * clears), and the open-app and clear buttons follow the text through updateOpenButton.
 */
class LinkTextWatcher(val activity: A4LinkActivity, val config: LinkResConfig) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.dataBinding.closeButton.setImageResource(
            if (s.isNullOrEmpty()) R.drawable.ic_paste_url else R.drawable.ic_paste_url_pressed
        )
        activity.updateOpenButton(config, s)
    }
}
