/*
 * Concrete binding on ShellBaseBinding that adds only a dirty-flag cycle and a two-entry id table.
 * Its constructor forwards root, field count and component unchanged, with the component typed as
 * a plain Object.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import free.video.downloader.converter.music.R;

public final class TwoViewBinding extends ShellBaseBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        sIncludedViews.put(R.id.avatar_image, 1);
        // Two ids, at indices 1 and 2.
        sIncludedViews.put(R.id.clear_button, 2);
    }

    public long dirtyFlags;

    public TwoViewBinding(View root, int localFieldCount, Object bindingComponent) {
        // localFieldCount comes from the caller here instead of being a fixed number.
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Sets the flag to 1 first, so hasPendingBindings is true until the scheduled
        // executeBindings clears it.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while keeping nothing.
        return true;
    }
}
