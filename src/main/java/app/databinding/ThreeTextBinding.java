/*
 * Concrete binding whose two text views come in through TwoTextBinding. Its own state is one
 * pending-rebind word guarded by the instance lock. invalidateAll sets the word to 1 and schedules
 * a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ThreeTextBinding extends TwoTextBinding {
    /**
     * Three view ids mapped to slots 1 to 3 in mapBindings form; this constructor does not read
     * the table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_description, 1);
        sViewsWithIds.put(R.id.text_view2_520, 2);
        sViewsWithIds.put(R.id.text_view_4d5, 3);
    }

    /**
     * Zero until invalidateAll, since construction does not invalidate.
     */
    public long dirtyFlags;

    public ThreeTextBinding(DataBindingComponent component, View root, TextView titleText, TextView subtitleText) {
        // The two TextViews share a type, so their order alone decides title versus subtitle.
        super(component, root, titleText, subtitleText);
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
        // Example: the word goes to 1 here and back to 0 in executeBindings.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for any id; nothing is stored.
        return true;
    }
}
