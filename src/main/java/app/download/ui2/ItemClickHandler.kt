/*
 * Handles a tap on a row of SelectableItemAdapter. An item whose download is fully merged is
 * opened through the adapter's callback. Otherwise the tapped item becomes the only selected one
 * and is pushed to the callback's binding.
 */
package app.download.ui2

import android.view.View
import app.databinding.ProfileBaseBinding
import app.download.db.MergeStatus
import com.synerix.android.downloader.NovaDownloader

class ItemClickHandler(val adapter: SelectableItemAdapter, val binding: ProfileBaseBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val callback = adapter.callback
        val item = binding.item ?: return
        if (NovaDownloader.updateAllData.value?.find { it.sourceUrl == item.sourceUrl }?.mergeStatus == MergeStatus.ALL_COMPLETE) {
            callback.openDownloadedItem(item)
            return
        }
        if (!item.isSelected) {
            adapter.items.forEach {
                it.isSelected = false
            }
            item.isSelected = true
            callback.binding?.setViewModel(item)
            // Every row is redrawn because the previously selected row's position is not tracked.
            adapter.notifyDataSetChanged()
        }
    }

}
