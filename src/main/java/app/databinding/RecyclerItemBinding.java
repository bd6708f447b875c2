package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The constructor passes the caller's localFieldId through in (root, localFieldId, component)
 * order. The view-taking bindings pass 0 instead.
 */
public final class RecyclerItemBinding extends PlainBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots, with the same ids and slots as TallListItemBinding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362937, 1);
        sViewsWithIds.put(2131361998, 2);
        sViewsWithIds.put(2131363161, 3);
        sViewsWithIds.put(2131363138, 4);
        sViewsWithIds.put(2131363065, 5);
        sViewsWithIds.put(2131362293, 6);
        sViewsWithIds.put(2131363139, 7);
        sViewsWithIds.put(2131363066, 8);
        sViewsWithIds.put(2131362294, 9);
        sViewsWithIds.put(2131363140, 10);
        sViewsWithIds.put(2131363067, 11);
        sViewsWithIds.put(2131362295, 12);
    }

    public long dirtyFlags;

    public RecyclerItemBinding(View root, int localFieldId, Object component) {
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
            // Sets exactly 1, discarding any other bits.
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
