/*
 * Concrete binding with no variables, built on ShellBaseBinding. A dirty flag marks a pending
 * rebind: invalidateAll raises it and schedules the rebind, and executeBindings only clears it. A
 * static table filled at class load maps view ids to indexes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import free.video.downloader.converter.music.R;

public final class PanelBindingImpl extends ShellBaseBinding {
    // Layout view ids mapped to their index among the bound views
    @Nullable
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind runs outside the lock, so only the flag write is guarded.
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Forwards all three arguments unchanged; their meaning is defined by ShellBaseBinding.
     */
    public PanelBindingImpl(final View view, final int n, final Object o) {
        super(view, n, o);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdToIndex = new SparseIntArray();
        SparseIntArray viewIdToIndex = PanelBindingImpl.viewIdToIndex;
        viewIdToIndex.put(R.id.tv_description, 1);
        viewIdToIndex.put(R.id.label_one, 2);
        viewIdToIndex.put(R.id.left_icon, 3);
        viewIdToIndex.put(2131362270, 4);
        viewIdToIndex.put(R.id.clear_button, 5);
        viewIdToIndex.put(R.id.title, 6);
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int index) {
        // Returns false for every change, because no observable fields are registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
