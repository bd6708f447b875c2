/*
 * Binds a parsed media entry (ParseInfo) to a simpler list row with no merge icon or audio tag:
 * duration, loading state, thumbnail, size and the item's name. setItem sets bit 0x1 and requests
 * a rebind. executeBindings takes and clears the bits under the lock and fills the views through
 * DownloadItemBindings helpers.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.download.view.DownloadItemBindings
import app.downloader.parse.ParseInfo
import free.video.downloader.converter.music.BR
import free.video.downloader.converter.music.R

class MediaItemDurationBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : ListItemBinding(component, view, bindings[7] as ImageView, bindings[2] as AppCompatTextView, bindings[0] as ConstraintLayout, bindings[6] as RecyclerView, bindings[1] as AppCompatImageView, bindings[3] as AppCompatTextView, bindings[4] as AppCompatTextView) {
    /**
     * 0x1 is an item change and 0x2 a full rebind. -1 sets every bit until the first pass clears
     * them.
     */
    private var mDirtyFlags: Long = -1

    val container: LinearLayout

    /**
     * mapBindings fills 9 slots, and sViewsWithIds places views at slots 6, 7 and 8. The casts in
     * the class header use slots 0 to 7, and init reads slot 5 as container.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds))

    init {
        this.textTitle.setTag(null)
        this.layoutRoot.setTag(null)
        this.container = bindings[5] as LinearLayout
        this.container.setTag(null)
        this.imageAction.setTag(null)
        this.textDetail.setTag(null)
        this.textDuration.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    public override fun setItem(item: ParseInfo?) {
        this.item = item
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
        // Runs on an item change or after invalidateAll. The helpers also receive a null item,
        // while textDuration keeps its old text when the item is null.
        if (dirtyFlags and 0x3L != 0L) {
            DownloadItemBindings.bindDuration(this.textTitle, item)
            DownloadItemBindings.updateLoadingState(this.container, item)
            DownloadItemBindings.loadThumbnail(this.imageAction, item)
            DownloadItemBindings.bindVideoSize(this.textDetail, item)
            if (item != null) {
                this.textDuration.setText(item.name)
            }
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    public override fun invalidateAll() {
        // 2 replaces pending bits with the full-rebind bit, which lies inside the 0x3 mask.
        synchronized(this) { mDirtyFlags = 2 }
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        private val sViewsWithIds: SparseIntArray? = SparseIntArray()
        init {
            sViewsWithIds!!.put(R.id.item_download_list_multi_view6, 6)
            sViewsWithIds.put(R.id.image_detail, 7)
            sViewsWithIds.put(R.id.item_download_list_multi_view8, 8)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.item == variableId) {
            setItem(variable as ParseInfo?)
            return true
        }
        return false
    }
}
