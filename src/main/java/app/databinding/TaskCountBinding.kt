/*
 * Binds the completed-tasks view model to a list screen. The filtered task list goes into the
 * RecyclerView, and an empty-state view shows when that list is empty. A counter text and an
 * enabled state come from the view model's state value. executeBindings subscribes to the LiveData
 * list and the ObservableInt on each pass, and onFieldChange turns their change notifications into
 * dirty bits, so each source refreshes only its own views.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.download.view.DownloadItemBindings
import app.tasks2.CompletedTasksViewModel
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.BR
import free.video.downloader.converter.music.R

class TaskCountBinding(bindingComponent: DataBindingComponent?, root: View, imageView: AppCompatImageView, imageView1: AppCompatImageView, recyclerView: RecyclerView, view: View, textViewFinish: TextView, textViewCount: TextView, tvNum: AppCompatTextView) : MediaListBaseBinding(bindingComponent, root, imageView, imageView1, recyclerView, view, textViewFinish, textViewCount, tvNum) {
    // 0x1: task list changed, 0x2: state changed, 0x4: item changed, 0x8: full rebind requested
    @JvmField var mDirtyFlags: Long = 0

    public override fun setItem(item: CompletedTasksViewModel?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        // The variable is registered under BR.viewModel, matching setVariable.
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = item
        var state: ObservableInt? = null
        var taskList: List<NovaTask>? = null
        var isNoDataVisible = false
        var count: Int
        var finishEnable: Boolean
        if (dirtyFlags and 0xFL != 0L) {
            var isEmpty: Boolean
            // 0xD means list, item or full rebind. This block re-registers the LiveData at slot 0,
            // so its changes call onFieldChange with id 0; a null view model clears that
            // registration. A null list or a list of size 0 counts as empty.
            if (dirtyFlags and 0xDL != 0L) {
                val tasks: LiveData<List<NovaTask>>? = if (item != null) item.filteredTasks as LiveData<List<NovaTask>> else null
                updateLiveDataRegistration(0, tasks)
                taskList = if (tasks != null) tasks.getValue() else null
                isEmpty = (if (taskList != null) taskList.size else 0) == 0
            } else {
                taskList = null
                isEmpty = false
            }
            // 0xE means state, item or full rebind. This block observes state at slot 1 and reads
            // its value, using 0 when state is missing. For example, a state of 3 enables
            // titleText and shows "3" in actionText, while 0 disables titleText.
            if (dirtyFlags and 0xEL != 0L) {
                if (item != null) {
                    state = item.state
                }
                updateRegistration(1, state)
                count = if (state != null) state.get() else 0
                finishEnable = count > 0
            } else {
                finishEnable = false
                count = 0
            }
            isNoDataVisible = isEmpty
        } else {
            finishEnable = false
            count = 0
        }
        // A state-only change (0x2) skips this block, so the list is not resubmitted.
        if (dirtyFlags and 0xDL != 0L) {
            DownloadItemBindings.submitTaskList(recyclerView, taskList)
            DownloadItemBindings.setVisibleOrGone(subtitleText, isNoDataVisible)
        }
        if (dirtyFlags and 0xEL != 0L) {
            titleText.setEnabled(finishEnable)
            actionText.setText(count.toString())
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    public override fun invalidateAll() {
        // 8 replaces pending bits with the full-rebind bit, which lies in both the 0xD and 0xE
        // masks.
        synchronized(this) { mDirtyFlags = 8 }
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only whole-object notifications (BR._all) set bits: slot 0 marks the list and slot 1 the
        // state. Returning true tells the runtime to schedule a rebind.
        when (localFieldId) {
            0 -> if (fieldId == BR._all) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
                return true
            }
            1 -> if (fieldId == BR._all) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField val sViewsWithIds: SparseIntArray? = SparseIntArray()
        init {
            sViewsWithIds!!.put(R.id.device_content, 5)
            sViewsWithIds.put(R.id.iv, 6)
            sViewsWithIds.put(R.id.device_empty, 7)
            sViewsWithIds.put(R.id.tv_num, 8)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.viewModel == variableId) {
            setItem(variable as CompletedTasksViewModel?)
            return true
        }
        return false
    }
}
