package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the battery-optimisation prompt: a go-to-settings button and a close button.
 */
public final class BatteryOptimizeDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView gotoBtn;
    @NonNull
    public final ImageView closeButton;
    private long dirtyFlags;

    public BatteryOptimizeDialogBinding(@Nullable DataBindingComponent component, View root, TextView gotoBtn, ImageView closeButton) {
        super(component, root, 0);
        this.gotoBtn = gotoBtn;
        this.closeButton = closeButton;
    }

    @Override
    protected void executeBindings() {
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
        return false;
    }
}
