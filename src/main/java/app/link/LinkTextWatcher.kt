/*
 * Keeps the edit bar's paste and clear icons in step with the field's text, acting only after each
 * change and then handing the button state to LinkAdapter.updateButtons.
 */
package app.link

import android.text.Editable
import android.text.TextWatcher
import app.databinding.EditBarBaseBinding
import free.video.downloader.converter.music.R

class LinkTextWatcher(private val adapter: LinkAdapter, private val binding: EditBarBaseBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            binding.micButton.setImageResource(R.drawable.ic_paste_url)
            binding.clearButton.setImageResource(R.drawable.ic_clear)
        } else {
            binding.micButton.setImageResource(R.drawable.ic_paste_url_pressed)
            // Any text starting with http, including https, keeps the normal clear icon; other
            // non-empty text shows the no-link variant.
            if (s.startsWith("http")) {
                binding.clearButton.setImageResource(R.drawable.ic_clear)
            } else {
                binding.clearButton.setImageResource(R.mipmap.ic_clear_no_link)
            }
        }
        adapter.updateButtons(binding, s)
    }
}
