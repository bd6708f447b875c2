/*
 * Lists download tasks in data-bound rows that can switch into a select mode. Each row has a
 * handle that opens a TaskActionSheet, a row click dispatcher, and a checkbox wired to
 * CheckChangeListener. Selection is kept on the NovaTask objects through isSelected, so
 * replaceItems carries it across refreshes, while countSelected and toggleSelectAll read and write
 * it directly. showHandle and selectMode take effect only when rows are next bound.
 */
package app.sites.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractTaskItemBinding
import app.view.ClickDispatcher
import app.media.DialogHelper
import dialog.TaskActionSheet
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import recycler.SelectableAdapter
import selection.SelectionListener

class TaskSelectAdapter(val context: Activity) : SelectableAdapter<AbstractTaskItemBinding, NovaTask>() {

    /**
     * whether the handle icon is shown.
     */
    var showHandle: Boolean = true

    /**
     * whether the check boxes are shown.
     */
    var selectMode = false

    var listener: SelectionListener? = null

    override fun createViewHolder(parent: ViewGroup): AbstractTaskItemBinding {
        val binding = DataBindingUtil.inflate<AbstractTaskItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_complete,
            parent,
            false,
            null
        )

        // handle ui
        binding.handle.setOnClickListener { binding.task?.let { DialogHelper.show(TaskActionSheet(context, it)) } }

        // row
        binding.rowBackground.setOnClickListener(
            ClickDispatcher(
                this, binding
            )
        )

        binding.checkBox.setOnCheckedChangeListener(CheckChangeListener(binding, this))

        return binding
    }

    override fun bindViewHolder(binding: AbstractTaskItemBinding, item: NovaTask, position: Int) {
        binding.task = item

        binding.handle.visibility = if (showHandle) View.VISIBLE else View.GONE

        binding.checkBox.visibility = if (selectMode) View.VISIBLE else View.GONE
    }

    /**
     * keeps the selection of tasks that are already listed while in select mode.
     */
    override fun replaceItems(list: List<NovaTask>) {
        // Each incoming task inherits the selection of a listed task with the same taskId, but
        // only in select mode; otherwise every selection resets. For example, a selected task 7
        // with selectMode false comes back unselected.
        list.forEach { item ->
            val exist = this.items.firstOrNull { it.taskId == item.taskId }
            item.isSelected = exist?.isSelected == true && selectMode
        }
        super.replaceItems(list)
    }

    fun countSelected(): Int {
        return items.count { it.isSelected }
    }

    fun toggleSelectAll() {
        // If every item is selected, all are cleared; otherwise all become selected. An empty list
        // counts as all selected, so nothing changes.
        val counted = items.count { it.isSelected }
        val allSelected = counted == items.size
        items.forEach { it.isSelected = !allSelected }
        notifyItemRangeChanged(0, items.size)
    }
}
