/*
 * Routes a click to one of three behaviours chosen by kind, casting the untyped first and second
 * arguments to the types that kind expects. Kind 0 shows the player's guide stub. Kind 1 logs
 * download-tap events and hands the typed text to the adapter's callbacks. Any other kind switches
 * the download history filter and logs which tab was shown.
 */
package app.player

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import app.util3.EventAgent
import free.video.downloader.converter.music.player.VidmaVideoActivity

class DispatchClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts first and second without checking, so a mismatch with kind throws
        // ClassCastException. Every value other than 0 or 1 falls to the filter branch.
        when (kind) {
            0 -> VidmaVideoActivity.applyGuideVisibility(first as VidmaVideoActivity, second as ViewStub, real = true)
            1 -> {
                val binding = first as app.databinding.EditBarBaseBinding
                val adapter = second as app.link.LinkAdapter
                val channel = adapter.config
                EventAgent.logEventWithFirstFlag("downloader_click_download", Bundle().apply {
                    putString("site", channel.name)
                })
                EventAgent.logEventWithBundle(Bundle().apply {
                    putString("type", channel.name)
                    // The site parameter falls back to "NONE" only when the input text is null; an
                    // empty input is logged as an empty string.
                    putString("site", binding.searchInput.text?.toString() ?: "NONE")
                    putString("from", "link")
                }, "a1_7_downloader_down_tap")
                val url = binding.searchInput.text.toString()
                // Empty input asks for a tip instead of a download. Both callbacks are nullable,
                // so nothing is called if the adapter has none set.
                if (url.isNotEmpty()) {
                    adapter.onDownloadOptionClick?.invoke(url, channel.name)
                } else {
                    adapter.onTipsClick?.invoke(false)
                }
                // The keyboard is hidden in both cases, using the clicked view's window token.
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            else -> {
                val nav = first as app.download.ui.DownloadNavAssist
                val filter = second as app.download.ui.DownloadFilterType
                nav.filter = filter
                nav.moveIndicator(animated = true)
                nav.applyFilter()
                // Each filter constant listed here logs its own tab event name.
                when (filter) {
                    app.download.ui.DownloadFilterType.ALL -> EventAgent.logMessageWithPrefix("a1_9_downhistory_tab_all_show")
                    app.download.ui.DownloadFilterType.VIDEO -> EventAgent.logMessageWithPrefix("a1_9_downhistory_tab_video_show")
                    app.download.ui.DownloadFilterType.IMAGE -> EventAgent.logMessageWithPrefix("a1_9_downhistory_tab_image_show")
                    app.download.ui.DownloadFilterType.MUSIC -> EventAgent.logMessageWithPrefix("a1_9_downhistory_tab_music_show")
                    app.download.ui.DownloadFilterType.FILE -> EventAgent.logMessageWithPrefix("a1_9_downhistory_tab_file_show")
                }
            }
        }
    }
}
