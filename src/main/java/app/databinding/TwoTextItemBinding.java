/*
 * Concrete two-text binding with nothing bound: the caller passes both views, and dirtyFlags,
 * guarded by the instance lock, records a pending rebind. invalidateAll sets it to 1 and requests
 * one; executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class TwoTextItemBinding extends TwoTextBinding2 {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * 0 after construction, so no rebind is pending until invalidateAll runs.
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
     * Passes the views straight through; viewIdMap is not consulted.
     */
    public TwoTextItemBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2) {
        super(dataBindingComponent, view, textView, textView2);
    }

    static {
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        // Three ids map to slots 1 to 3.
        sparseIntArray2.put(R.id.tv_description, 1);
        sparseIntArray2.put(R.id.first_text, 2);
        sparseIntArray2.put(R.id.text_view_4d5, 3);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The requested pass calls executeBindings, resetting the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
