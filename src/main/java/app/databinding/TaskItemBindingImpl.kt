/*
 * Fills a download-task row from a NovaTask: check state, thumbnail, start date, duration, name,
 * merged size and a marker for tasks not yet visited. setTask stores the task and raises bit 0x1,
 * and invalidateAll replaces the mask with 0x2. executeBindings clears the mask under lock, reads
 * every field from the task once and then writes all the views together. A null task binds
 * defaults: unchecked, time 0, duration 0, size 0, no name, with the marker shown.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.download.view.DownloadItemBindings
import com.synerix.android.downloader.db.task.NovaTask
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import app.util3.FormatUtils
import free.video.downloader.converter.music.BR
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import free.video.downloader.converter.music.R

class TaskItemBindingImpl(
    bindingComponent: DataBindingComponent?,
    root: View,
    directLake: CustomCheckBox,
    directLoad: ImageView,
    directLayers: ImageView,
    directColor: TextView,
    directFps: TextView,
    contentTab: TextView,
    directPrediction: TextView,
    textView: View
) : AbstractTaskItemBinding(bindingComponent, root, directLake, directLoad, directLayers, directColor, directFps, contentTab, directPrediction, textView) {

    /**
     * ORs 0x1 so pending bits survive. Task fields are not observed, so setting the same task
     * object again is what rebinds the row after its fields change.
     */
    override fun setTask(item: NovaTask?) {
        this.task = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.task)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    @JvmField
    var mDirtyFlags: Long = 0L

    override fun executeBindings() {
        // loadTime is zeroed inside the lock and later taken from downloadStartTime; it stays 0
        // when the pass has no work or the task is null.
        var loadTime: Long
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            loadTime = 0L
            mDirtyFlags = 0L
            flags
        }
        val task = this.task
        val changed = dirtyFlags and 0x3L
        var duration = 0.0f
        var displayName: String? = null
        var isChecked = false
        val mergeTotalSize: Long
        val durationVisible: Boolean
        val unvisited: Boolean
        if (changed != 0L) {
            val hasVisited: Boolean
            val selected: Boolean
            if (task != null) {
                hasVisited = task.hasVisited
                loadTime = task.downloadStartTime
                selected = task.isSelected
                displayName = task.displayName
                duration = task.duration
                mergeTotalSize = task.mergeTotalSize
            } else {
                duration = 0.0f
                loadTime = 0L
                mergeTotalSize = 0L
                hasVisited = false
                selected = false
            }
            unvisited = !hasVisited
            // A duration of 0.0 makes durationVisible false, so textView2 still receives formatted
            // text but is set gone.
            durationVisible = duration > 0.0f
            isChecked = selected
        } else {
            mergeTotalSize = 0L
            durationVisible = false
            unvisited = false
        }
        if (changed != 0L) {
            checkBox.isChecked = isChecked
            DownloadItemBindings.bindTaskThumbnail(imageView, task)
            DownloadItemBindings.bindDate(textView, loadTime)
            textView2.setText(FormatUtils.formatSeconds(duration))
            DownloadItemBindings.setVisibleOrGone(textView2, durationVisible)
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rebinding the same name does not reset the view.
            TextViewBindingAdapter.setText(textView3, displayName)
            // The size is formatted with the pattern %.2f; a null task shows the formatting of 0
            // bytes.
            textView4.setText(FormatUtils.formatBytes(mergeTotalSize, "%.2f"))
            DownloadItemBindings.setVisibleOrGone(textView5, unvisited)
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 0x2L }.let { requestRebind() }

    companion object {
        // View ids without binding tags, mapped to their binding indexes
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply { put(R.id.image_view_more, 8) }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.task is accepted; other ids return false.
        if (BR.task == variableId) {
            setTask(variable as NovaTask?)
            return true
        }
        return false
    }
}
