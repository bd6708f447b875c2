package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The constructor passes the caller's localFieldId through instead of fixing it at 0.
 */
public final class ExtendedItemBinding extends FrameBaseBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen slots, running from 1 to 15, with 0 left free.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362371, 1);
        sViewsWithIds.put(2131362418, 2);
        sViewsWithIds.put(2131363131, 3);
        sViewsWithIds.put(2131362328, 4);
        sViewsWithIds.put(2131362837, 5);
        sViewsWithIds.put(2131362828, 6);
        sViewsWithIds.put(2131363121, 7);
        sViewsWithIds.put(2131363120, 8);
        sViewsWithIds.put(2131362273, 9);
        sViewsWithIds.put(2131362304, 10);
        sViewsWithIds.put(2131363161, 11);
        sViewsWithIds.put(2131363153, 12);
        sViewsWithIds.put(2131361866, 13);
        sViewsWithIds.put(2131361935, 14);
        sViewsWithIds.put(2131361867, 15);
    }

    /**
     * Starts at 0, so j() returns false until n() is called.
     */
    public long dirtyFlags;

    public ExtendedItemBinding(View root, int localFieldId, Object component) {
        super(root, localFieldId, component);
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
            // Sets exactly 1 under the lock, and w() follows only after the lock is released.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
