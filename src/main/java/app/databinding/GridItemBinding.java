/*
 * Binds a grid item that has no variables and no view fields of its own. Its constructor forwards
 * the view, the local field count and the component to PlainBaseBinding. Its rebind cycle only
 * tracks a dirty flag: invalidateAll raises it, executeBindings clears it and hasPendingBindings
 * reads it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import free.video.downloader.converter.music.R;

public final class GridItemBinding extends PlainBaseBinding
{
    /**
     * Maps ten view ids to slots 1 to 10, leaving slot 0 free.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_description, 1);
        GridItemBinding.sViewsWithIds.put(R.id.label_one, 2);
        GridItemBinding.sViewsWithIds.put(R.id.left_icon, 3);
        GridItemBinding.sViewsWithIds.put(R.id.label_two, 4);
        GridItemBinding.sViewsWithIds.put(R.id.center_icon, 5);
        GridItemBinding.sViewsWithIds.put(R.id.web_fragment_guideline40, 6);
        GridItemBinding.sViewsWithIds.put(2131362206, 7);
        GridItemBinding.sViewsWithIds.put(2131362207, 8);
        GridItemBinding.sViewsWithIds.put(R.id.activity_select_language_barrier3, 9);
        GridItemBinding.sViewsWithIds.put(R.id.title, 10);
    }
    
    /**
     * Takes the parameters in the order view, count, component, which PlainBaseBinding rearranges
     * for ViewDataBinding.
     */
    public GridItemBinding(final View view, final int localFieldCount, final Object component) {
        super(view, localFieldCount, component);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Requested only after the lock is released.
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and drops the value.
        return true;
    }
}
