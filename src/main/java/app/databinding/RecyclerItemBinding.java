/*
 * Concrete binding on PlainBinding whose only own state is a pending-rebind word guarded by the
 * instance lock. invalidateAll sets the word to 1 and schedules a rebind, executeBindings clears
 * it, and hasPendingBindings reports it. It also exposes a table that maps twelve view ids to
 * array slots 1 through 12.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import free.video.downloader.converter.music.R;

public final class RecyclerItemBinding extends PlainBinding {
    /**
     * Keys are view resource ids and values are slots for mapBindings; slot 0 is not assigned.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.layout_download_guide_constraintlayout3, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.layout_download_guide_appcompattextview4, 4);
        sViewsWithIds.put(R.id.label_one, 5);
        sViewsWithIds.put(R.id.left_icon, 6);
        sViewsWithIds.put(R.id.layout_download_guide_appcompattextview7, 7);
        sViewsWithIds.put(R.id.label_two, 8);
        sViewsWithIds.put(R.id.center_icon, 9);
        sViewsWithIds.put(R.id.label_four, 10);
        sViewsWithIds.put(R.id.label_three, 11);
        sViewsWithIds.put(R.id.right_icon, 12);
    }

    /**
     * Starts at 0; this constructor does not call invalidateAll.
     */
    public long dirtyFlags;

    public RecyclerItemBinding(View root, int localFieldId, Object component) {
        // Forwards the root, the field id and the component unchanged.
        super(root, localFieldId, component);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The rebind only marks the binding clean and writes no view.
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
        // Example: the word is 1 until the scheduled executeBindings sets it to 0, and
        // hasPendingBindings is true only while it is 1.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always reports the variable as accepted, for any id.
        return true;
    }
}
