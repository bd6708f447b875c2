/*
 * Binds an information-row layout whose only data-driven step hands extraText to
 * DownloadItemBindings.bindVideoSize with a null model. The secondary constructor maps the root
 * into ten binding slots, and the primary constructor passes them to the base class. init clears
 * the view tags, tags the root and queues the first pass through invalidateAll. executeBindings
 * swaps the dirty mask out under the object lock and acts only when bit 0x1 or 0x2 was pending.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.view.DownloadItemBindings
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

class AudioItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : InfoRowBaseBinding(bindingComponent, root, bindings[7] as AppCompatImageView?, bindings[8] as AppCompatImageView?, bindings[2] as AppCompatTextView?, bindings[6] as AppCompatTextView?, bindings[1] as AppCompatImageView?, bindings[3] as AppCompatTextView?, bindings[5] as AppCompatTextView?, bindings[4] as AppCompatTextView?) {

    /**
     * mapBindings fills a ten-slot array from the root; slot 9 is found through the id table in
     * sViewsWithIds, and the casts above read the slots by these indexes.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds))

    override fun executeBindings() {
        // Reading and zeroing the mask in one locked block keeps a flag raised during binding for
        // the next pass instead of losing it.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // In this class only invalidateAll raises a bit, so each full rebind passes null as the
        // model for extraText.
        if ((dirtyFlags and 0x3L) != 0L) DownloadItemBindings.bindVideoSize(extraText, null)
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    /**
     * Assigns rather than ORs, so any pending bits are replaced by 0x2 before the rebind is
     * requested.
     */
    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 0x2L }.let { requestRebind() }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Starts with every bit set, but the init block below replaces it with 0x2 through
     * invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    companion object {
        // View ids without binding tags, mapped to their binding indexes
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply { put(2131362437, 9) }
    }

    init {
        // The cast keeps no reference; it only checks the slot type and throws ClassCastException
        // on a mismatch.
        bindings[9] as LinearLayout?
        imageIcon.setTag(null)
        imageAvatar.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        imageBadge.setTag(null)
        labelText.setTag(null)
        valueText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        extraText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Accepts any id and stores nothing, so no variable ever feeds this binding.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = true
}
