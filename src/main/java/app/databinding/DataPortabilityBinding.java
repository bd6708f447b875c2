/*
 * Wraps the portability screen's back button and two contact texts, which are passed in
 * ready-made, with no variables and no observed fields. A rebind is a flag cycle: invalidateAll
 * sets the flag to 1 and requests a pass, and executeBindings resets it to 0 without changing any
 * view.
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
 * Binding of the data portability screen: back button, contact e-mail and contact name.
 */
public final class DataPortabilityBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView nameText;

    /**
     * Starts at 0 because the constructor does not call invalidateAll.
     */
    private long dirtyFlags;

    public DataPortabilityBinding(@Nullable DataBindingComponent component, View root, ImageView backButton, TextView emailText, TextView nameText) {
        super(component, root, 0);
        this.backButton = backButton;
        this.emailText = emailText;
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
        // Raised under the lock before requestRebind, so a hasPendingBindings call in between
        // already sees work pending.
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
        // Rejects any variable id, since the layout declares none.
        return false;
    }
}
