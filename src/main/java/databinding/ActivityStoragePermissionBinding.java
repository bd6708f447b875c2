/*
 * The binding observes nothing: it registers no observed fields, onFieldChange and setVariable
 * accept nothing, and executeBindings writes to no view. dirtyFlags only records that a rebind is
 * pending; invalidateAll sets it and requests a rebind, and executeBindings clears it.
 * setViewModel stores viewModel without triggering a rebind.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import storageui.StoragePermissionViewModel;

/**
 * Binding of the storage permission screen: the welcome and description texts, the policy text
 * with its links, and the allow and wait buttons.
 */
public final class ActivityStoragePermissionBinding extends ViewDataBinding {
    public final TextView welcomeText;
    public final TextView permissionDesc;
    public final TextView policyText;
    public final TextView allowButton;
    public final TextView waitButton;
    @Nullable
    public StoragePermissionViewModel viewModel;
    private long dirtyFlags;

    public ActivityStoragePermissionBinding(@Nullable DataBindingComponent component, View root, TextView welcomeText, TextView permissionDesc, TextView policyText, TextView allowButton, TextView waitButton) {
        // The 0 tells ViewDataBinding that this binding keeps no observed local fields.
        super(component, root, 0);
        this.welcomeText = welcomeText;
        this.permissionDesc = permissionDesc;
        this.policyText = policyText;
        this.allowButton = allowButton;
        this.waitButton = waitButton;
    }

    public void bindLifecycleOwner(@Nullable LifecycleOwner owner) {
        setLifecycleOwner(owner);
    }

    public void setViewModel(@Nullable StoragePermissionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Every access to dirtyFlags takes the binding's lock, so a rebind that clears it and an
        // invalidateAll that sets it cannot interleave.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Because every id returns false, binding variables never reach viewModel; only
        // setViewModel sets it.
        return false;
    }
}
