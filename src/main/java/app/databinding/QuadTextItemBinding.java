/*
 * Concrete four-label binding with nothing bound: callers pass in the views, and dirtyFlags,
 * guarded by the instance lock, records a pending rebind. invalidateAll sets it to 1 and requests
 * a rebind; executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class QuadTextItemBinding extends QuadTextBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Stays 0 after construction because the constructor does not invalidate.
     */
    public long dirtyFlags;

    // Clears the dirty flags; no expressions are bound in this layout.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still dirty.
    @Override
    public final boolean hasPendingBindings() {
        // Returns true while any bit is set, for example 1 after invalidateAll, and false once
        // executeBindings has reset the word to 0.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // No observed fields to react to.
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Views are passed straight to the parent in first-to-fourth label order.
     */
    public QuadTextItemBinding(DataBindingComponent dataBindingComponent, View view, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        super(dataBindingComponent, view, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4);
    }

    static {
        // Seven ids map to slots 1 to 7, each id to one slot.
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.icon, 1);
        sparseIntArray2.put(R.id.tv_description, 2);
        sparseIntArray2.put(R.id.dialog_download_tip_relativelayout3, 3);
        sparseIntArray2.put(R.id.app_compat_text_view, 4);
        sparseIntArray2.put(R.id.app_compat_text_view3, 5);
        sparseIntArray2.put(R.id.app_compat_text_view2, 6);
        sparseIntArray2.put(R.id.app_compat_text_view4, 7);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
