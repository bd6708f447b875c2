/*
 * Wraps a list row whose root is a single text view and binds no data; the dirty flag only tracks
 * whether a binding pass is pending, and field changes and variables are always rejected.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_multi_list_resolution: the root itself is the resolution text view.
 */
public final class ItemMultiListResolutionBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView0;
    /**
     * 1 after invalidateAll, 0 after a binding pass; no other value is written.
     */
    public long mDirtyFlags;

    public ItemMultiListResolutionBinding(@Nullable DataBindingComponent component, @NonNull View root,
            TextView textView0) {
        // Zero observable slots, as no view here follows live data.
        super(component, root, 0);
        this.textView0 = textView0;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
