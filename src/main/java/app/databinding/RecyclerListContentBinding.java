/*
 * Concrete binding for the single-list layout that forwards its RecyclerView and tracks pending
 * work in one dirtyFlags word. invalidateAll sets it to 1 and schedules a rebind, and
 * executeBindings resets it to 0 without touching the list.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;


public final class RecyclerListContentBinding extends RecyclerListBinding  {

    /**
     * 0 means nothing pending; all access goes through the instance lock.
     */
    public long dirtyFlags;

    public RecyclerListContentBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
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
        // hasPendingBindings returns true from here until the scheduled executeBindings runs.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable without storing it.
        return true;
    }
}
