/*
 * Concrete binding on PlainViewBinding whose only own state is a pending-rebind word under the
 * instance lock. invalidateAll sets the word to 1 and schedules a rebind, executeBindings clears
 * it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class SimpleItemBinding extends PlainViewBinding {
    /**
     * Two view ids mapped to slots 1 and 2 in mapBindings form.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_view_085, 1);
        sViewsWithIds.put(R.id.activity_use_folder_guide_imageview2, 2);
    }

    /**
     * Zero until invalidateAll runs.
     */
    public long dirtyFlags;

    public SimpleItemBinding(DataBindingComponent component, View root, View view) {
        // Passes both views straight through; no lookup or invalidation happens here.
        super(component, root, view);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Example: the word becomes 1 here and returns to 0 when the scheduled executeBindings
        // runs.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value and stores nothing.
        return true;
    }
}
