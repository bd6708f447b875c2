/*
 * Redraws a group row for a chosen variant by binding it and recomputing the status icon from that
 * variant's source URL.
 */
package app.download.ui2

import app.databinding.ListItemBinding
import app.downloader.parse.ParseInfo

class ItemRefreshAction(val binding: ListItemBinding, adapter: TaskListAdapter) :
    (ParseInfo) -> Unit {
    override fun invoke(item: ParseInfo) {
        binding.item = item
        TaskListAdapter.updateStatusIcon(item, binding)
    }
}
