/*
 * Builds the binding straight from the root. The public constructor maps a one-slot view array,
 * and the private one then tags the root and marks the binding dirty at once, so the first rebind
 * is already pending when construction ends.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_no_media_found. It binds no views or variables, only the root.
 */
public final class DialogNoMediaFoundBinding extends ViewDataBinding {
    public long mDirtyFlags;

    public DialogNoMediaFoundBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The array has size 1 and there are no include or id tables, so its only slot, views[0],
        // is the root itself.
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private DialogNoMediaFoundBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        ((View) views[0]).setTag(null);
        // Tagging the root with this binding lets a later lookup on the root view return this
        // instance instead of mapping again.
        setRootTag(root);
        // Called last, so the views are in place before the first pass is scheduled.
        invalidateAll();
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
