/*
 * Binds a ParseInfo to a status row: quality goes into nameText, a size into statusText and an
 * icon into avatarImage. For the icon it searches the downloader's shared task list for the first
 * task with the same sourceUrl. It shows the completed icon once that task has fully merged and
 * otherwise delegates to bindCheckIcon. setItem raises bit 0x1 and invalidateAll replaces the mask
 * with 0x2. executeBindings clears the mask under lock and works only when one of them was set.
 */
package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.view.DownloadItemBindings
import app.download.view.MessageSupplier
import app.download.view.TaskStatusAction
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import logging.Logger2
import app.downloader.parse.ParseInfo
import app.download.db.MergeStatus
import java.util.concurrent.CopyOnWriteArrayList
import free.video.downloader.converter.music.BR
import androidx.databinding.DataBindingComponent
import free.video.downloader.converter.music.R

class TaskStatusBindingImpl(
    bindingComponent: DataBindingComponent?,
    root: View,
    layout: ConstraintLayout,
    textView: AppCompatTextView,
    imageView: AppCompatImageView,
    textView2: AppCompatTextView
) : ProfileBaseBinding(bindingComponent, root, layout, textView, imageView, textView2) {

    override fun setItem(item: ParseInfo?) {
        this.item = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.item)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    @JvmField
    var mDirtyFlags: Long = 0L

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val parseInfo = this.item
        if ((dirtyFlags and 0x3L) != 0L) {
            DownloadItemBindings.bindQuality(nameText, parseInfo)
            // Logs the model through Logger2 before the lookup; the later entry also carries the
            // matched task or null.
            Logger2.instance.log(MessageSupplier(parseInfo, 0))
            if (parseInfo != null) {
                val sourceUrl = parseInfo.sourceUrl
                // The shared list is read once per pass and is not registered as an observed field
                // here, so its own changes raise no dirty bit in this binding.
                val tasks = NovaDownloader.updateAllData.value as CopyOnWriteArrayList<*>?
                var find: NovaTask? = null
                // The first match wins, and iterating a CopyOnWriteArrayList walks a snapshot, so
                // concurrent additions cannot throw here. A null list or no match leaves find null
                // and falls back to bindCheckIcon.
                if (tasks != null) for (task in tasks) if ((task as NovaTask).sourceUrl == sourceUrl) {
                    find = task
                    break
                }
                Logger2.instance.log(TaskStatusAction(0, parseInfo, find))
                // A task that finished merging shows the completed icon
                if (find?.mergeStatus == MergeStatus.ALL_COMPLETE) {
                    avatarImage.setImageResource(R.drawable.ic_download_complete)
                } else {
                    DownloadItemBindings.bindCheckIcon(avatarImage, parseInfo)
                }
            } else {
                DownloadItemBindings.bindCheckIcon(avatarImage, null)
            }
            DownloadItemBindings.bindVideoSize(statusText, parseInfo)
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 0x2L }.let { requestRebind() }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.item == variableId) {
            setItem(variable as ParseInfo?)
            return true
        }
        return false
    }
}
