/*
 * Shows or hides a banner frame from a nullable Boolean and resizes the container to match.
 * setVisibleFlag stores the value and raises bit 0x1, and invalidateAll replaces the mask with
 * 0x2. executeBindings clears the mask under lock and acts if either bit was set. The mask starts
 * at zero and nothing here calls invalidateAll, so the first change comes from one of those two
 * calls.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.download.view.DownloadItemBindings
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2
import free.video.downloader.converter.music.BR
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import free.video.downloader.converter.music.R

class FoldableBannerBindingImpl(
    bindingComponent: DataBindingComponent?,
    root: View,
    adContainer: CardBannerAdContainerV2,
    frameLayout: FrameLayout,
    containerLayout: LinearLayout
) : CardBannerBinding2(bindingComponent, root, adContainer, frameLayout, containerLayout) {

    /**
     * ORs 0x1 and requests a rebind; null is accepted and treated as false on the next pass.
     */
    override fun setVisibleFlag(item: Boolean?) {
        this.mVisibleFlag = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.visibleFlag)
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
        val flag = this.mVisibleFlag
        val changed = dirtyFlags and 0x3L
        // safeUnbox maps null to false; for example, setVisibleFlag(null) hides frameLayout and
        // gives the container height -2.
        val visible = if (changed != 0L) ViewDataBinding.safeUnbox(flag) else false
        if (changed != 0L) {
            DownloadItemBindings.setVisibleOrGone(frameLayout, visible)
            val layout: View = containerLayout
            val layoutParams: ViewGroup.LayoutParams = layout.layoutParams
            // Fill the parent while visible, otherwise wrap the content
            layoutParams.height = if (visible) -1 else -2
            // The params object is written back through the setter so the new height takes effect;
            // editing the field alone would not request a layout.
            layout.layoutParams = layoutParams
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 0x2L }.let { requestRebind() }

    companion object {
        // View ids without binding tags, mapped to their binding indexes
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply { put(R.id.ad_container, 2) }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.visibleFlag is handled; a value that is not a Boolean makes the cast throw.
        if (BR.visibleFlag == variableId) {
            setVisibleFlag(variable as Boolean?)
            return true
        }
        return false
    }
}
