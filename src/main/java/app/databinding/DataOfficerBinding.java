/*
 * Keeps the officer screen's five views as final fields, with the one-flag rebind cycle and
 * nothing observed. The constructor only stores the views it is given and does not invalidate, so
 * hasPendingBindings stays false until invalidateAll runs. Each rebind pass then clears the flag
 * and sets no text.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the data protection officer screen: back button and the officer's contact texts.
 */
public final class DataOfficerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView nameText;

    /**
     * Holds 0 or 1; it is touched only inside synchronized (this), so invalidateAll and
     * executeBindings always see one consistent value.
     */
    private long dirtyFlags;

    public DataOfficerBinding(@Nullable DataBindingComponent component, View root, ImageView backButton, TextView headerText, TextView emailText, TextView addressText, TextView nameText) {
        // No observed fields, so onFieldChange below never receives a real field id.
        super(component, root, 0);
        this.backButton = backButton;
        this.headerText = headerText;
        this.emailText = emailText;
        this.addressText = addressText;
        this.nameText = nameText;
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
        // The layout has no variables, so every id is refused with false.
        return false;
    }
}
