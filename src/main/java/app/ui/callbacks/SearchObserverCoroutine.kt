/*
 * Collects the view model's suggestion stream while the activity is at least started. Each batch
 * is written into the search field's AutoCompleteAdapter as one entry per non-blank keyword, with
 * a localized description.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.AutoCompleteItem
import free.video.downloader.converter.music.view.activity.SearchActivity
import kotlinx.coroutines.CoroutineScope
import app.sites.ui.AutoCompleteAdapter
import free.video.downloader.converter.music.R

/** Fills the search suggestions adapter while the activity is started. */
public class SearchObserverCoroutine(public val activity: SearchActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection stops when the activity drops below started and restarts on the next start.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.suggestionChannel.collect { list ->
                val adapter = activity.dataBinding.searchInput.adapter as? AutoCompleteAdapter
                if (adapter != null) {
                    val items = adapter.items
                    var changed: Boolean
                    // Old items are cleared only when the adapter reports no results; otherwise
                    // new keywords are appended to the items already there.
                    if (adapter.hasNoResults) {
                        items.clear()
                        changed = true
                    } else {
                        changed = false
                    }
                    // Falls back to the default suggestions when nothing was emitted
                    for (keyword in (if (list.isEmpty()) activity.viewModel.suggestions else list)) {
                        if (keyword != null && !keyword.isBlank()) {
                            // Without an App instance the description is empty.
                            val description = App.instance?.getString(R.string.auto_complete_desc, keyword) ?: ""
                            items.add(AutoCompleteItem(0, keyword, description, "", keyword))
                            changed = true
                        }
                    }
                    // Emitting cat and a blank keyword adds one item and notifies once; when
                    // nothing was added or cleared, the notify is skipped.
                    if (changed) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
