/*
 * Makes the paste button either clear the field or paste into it, reading the clipboard only when
 * the field is empty.
 */
package app.link

import android.os.Bundle
import android.view.View
import app.databinding.EditBarBaseBinding
import app.util3.ClipboardUtils
import app.util3.EventAgent

class PasteClickListener(private val adapter: LinkAdapter, private val binding: EditBarBaseBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        val editText = binding.searchInput
        // A non-empty field is only emptied, with no event logged and no callback; a null
        // clipboard read leaves the field empty and skips onLinkPasted.
        if (!editText.text.isNullOrEmpty()) {
            editText.setText("")
            return
        }
        EventAgent.logEventWithFirstFlag("downloader_click_paste_link", Bundle().apply { putString("site", adapter.config.name) })
        val text = ClipboardUtils.readClipText(v.context)
        text?.let {
            editText.setText(it)
            adapter.onLinkPasted?.invoke(it)
        }
    }
}
