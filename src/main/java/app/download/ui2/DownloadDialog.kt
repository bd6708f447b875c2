package app.download.ui2

import android.view.View
import app.databinding.ItemMultiListResolutionBinding
import app.downloader.parse.ParseInfo

/**
 * Click on one quality of a group: makes [item] the group's only selected variant, redraws the
 * quality list and lets the row header show it. Clicking the already selected quality does nothing.
 */
class DownloadDialog(
    val adapter: TaskListAdapter.ItemsAdapter,
    val binding: ItemMultiListResolutionBinding,
    val item: ParseInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.isSelected) return
        adapter.items.forEach { it.isSelected = false }
        item.isSelected = true
        adapter.notifyDataSetChanged()
        adapter.onItemClick?.invoke(item)
    }
}
