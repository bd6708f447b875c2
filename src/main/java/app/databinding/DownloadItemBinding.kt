/*
 * Binds one parsed media entry (ParseInfo) to a list row: the item's name, quality, size,
 * duration, thumbnail, loading state, a merge-status icon and a no-audio subtitle. setItem or
 * setVariable stores the item, sets a dirty bit under the object lock and requests a rebind. The
 * data-binding runtime later calls executeBindings, which takes and clears the bits and pushes
 * values into the views, mostly through DownloadItemBindings helpers. The merge icon is found by
 * matching the item's source URL against the task list held by NovaDownloader.updateAllData.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.download.view.AudioAvailabilityEvent
import app.download.view.DownloadItemBindings
import app.download.db.MergeStatus
import app.downloader.parse.ParseInfo
import logging.Logger2
import app.util3.UrlClassifier
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.BR
import free.video.downloader.converter.music.R

class DownloadItemBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : InfoBinding(component, view, bindings[7] as AppCompatImageView, bindings[8] as AppCompatImageView, bindings[2] as AppCompatTextView, bindings[0] as ConstraintLayout, bindings[6] as AppCompatTextView, bindings[1] as AppCompatImageView, bindings[3] as AppCompatTextView, bindings[5] as AppCompatTextView, bindings[4] as AppCompatTextView) {
    /**
     * Bit 0x1 means the item changed and 0x2 means a full rebind was requested. Starting at -1
     * sets every bit, so the binding reports pending work before its first pass.
     */
    private var mDirtyFlags: Long = -1

    val container: LinearLayout

    /**
     * mapBindings fills a 12-slot array from the inflated views. Tagged views go in by their tag
     * index, and the ids in sViewsWithIds go to slots 10 and 11. Slots 0 to 9 feed the casts in
     * the class header and in init.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, sViewsWithIds))

    /**
     * Clears the layout tags that mapBindings used, ties this binding to the root view, then
     * schedules the first full bind.
     */
    init {
        this.imageLeft.setTag(null)
        this.imageRight.setTag(null)
        this.textTitle.setTag(null)
        this.layoutRoot.setTag(null)
        this.container = bindings[9] as LinearLayout
        this.container.setTag(null)
        this.textSubtitle.setTag(null)
        this.imageAction.setTag(null)
        this.textLabel1.setTag(null)
        this.textLabel2.setTag(null)
        this.textLabel3.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    public override fun setItem(item: ParseInfo?) {
        this.item = item
        // executeBindings reads and resets the flags under the same lock, so an update made while
        // a pass runs is kept for the next pass.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.item)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = item
        // Runs when the item changed (0x1) or after invalidateAll (0x2). Views that are only set
        // inside item != null checks keep their old state when the item is null.
        if (dirtyFlags and 0x3L != 0L) {
            if (item != null) {
                if (item.fileType == 3) {
                    this.imageLeft.setVisibility(View.VISIBLE)
                } else {
                    this.imageLeft.setVisibility(View.GONE)
                }
            }
            if (item != null) {
                val sourceUrl = item.sourceUrl
                val tasks = NovaDownloader.updateAllData.getValue()
                // Takes the first task whose sourceUrl equals the item's. If updateAllData holds
                // no value or no task matches, mergeStatus is null and the else branch shows the
                // in-progress icon.
                val currentInfo: NovaTask? = tasks?.firstOrNull { it.sourceUrl == sourceUrl }
                val mergeStatus: MergeStatus? = currentInfo?.mergeStatus
                when (mergeStatus) {
                    // INVISIBLE rather than GONE keeps the icon's space in the row while a merge
                    // is waiting, running or failed.
                    MergeStatus.WAITING, MergeStatus.MERGING, MergeStatus.FAILED -> {
                        this.imageRight.setVisibility(View.INVISIBLE)
                    }
                    MergeStatus.SUCCESS -> {
                        this.imageRight.setVisibility(View.VISIBLE)
                        this.imageRight.setImageResource(R.drawable.ic_new_toolbar_download_complete_new)
                    }
                    else -> {
                        this.imageRight.setVisibility(View.VISIBLE)
                        this.imageRight.setImageResource(R.drawable.ic_new_toolbar_download_doing_new)
                    }
                }
            }
            DownloadItemBindings.bindDuration(this.textTitle, item)
            DownloadItemBindings.updateLoadingState(this.container, item)
            if (item != null) {
                // The check result is logged on every rebind that has an item, then used below.
                // The subtitle shows only when fileType is not 3, the check returned false and the
                // item asks for the tag; for example, fileType 1, false and true shows it.
                val hostResult: Boolean = UrlClassifier.checkRequestOrigin(
                    item.mediaUrlList.getOrNull(0), item.sourceUrl,
                    item.headerMap)
                Logger2.instance.log(AudioAvailabilityEvent(item, hostResult))
                if (item.fileType != 3 && !hostResult && item.needNoAudioTag) {
                    this.textSubtitle.setVisibility(View.VISIBLE)
                } else {
                    this.textSubtitle.setVisibility(View.GONE)
                }
            }
            DownloadItemBindings.loadThumbnail(this.imageAction, item)
            if (item != null) {
                this.textLabel1.setText(item.name)
            }
            DownloadItemBindings.bindQuality(this.textLabel2, item)
            DownloadItemBindings.bindVideoSize(this.textLabel3, item)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    public override fun invalidateAll() {
        // 2 replaces all pending bits with the full-rebind bit, which lies inside the 0x3 mask, so
        // every view is refreshed.
        synchronized(this) { mDirtyFlags = 2 }
        super.requestRebind()
    }

    /**
     * No observable fields are registered, so no change notification ever marks this binding
     * dirty.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        /**
         * Ids of views that have no binding expressions, each with its slot in the mapBindings
         * array.
         */
        private val sViewsWithIds: SparseIntArray? = SparseIntArray()
        init {
            sViewsWithIds!!.put(R.id.text_subtitle, 10)
            sViewsWithIds.put(R.id.item_download_list_multi_view8, 11)
        }
    }

    /**
     * Only the item variable is accepted. Returning false for other ids tells the caller the
     * variable was not handled, and a value of the wrong type fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.item == variableId) {
            setItem(variable as ParseInfo?)
            return true
        }
        return false
    }
}
