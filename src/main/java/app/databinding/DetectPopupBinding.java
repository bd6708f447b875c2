/*
 * Holds the popup's four views for DialogNewClipboardBinding, which passes them up and overrides
 * the rebind methods with its own flag. Used directly, this class runs the same cycle on its
 * private flag. In either case onFieldChange and setVariable here refuse everything, because no
 * variable or observed field exists.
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
 * Binding of the detected-link popup: close button, the link text, the convert hint and the action button.
 */
public class DetectPopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView siteText;
    /**
     * Typed as View, so the subclass can pass its text view while code here relies only on View
     * methods.
     */
    @NonNull
    public final View convertHint;
    @NonNull
    public final TextView actionButton;
    /**
     * Read only by this class's own three rebind methods; the subclass overrides all three and
     * keeps its state in mDirtyFlags instead.
     */
    private long dirtyFlags;

    public DetectPopupBinding(@Nullable DataBindingComponent component, View root, TextView closeButton, TextView siteText, View convertHint, TextView actionButton) {
        super(component, root, 0);
        this.closeButton = closeButton;
        this.siteText = siteText;
        this.convertHint = convertHint;
        this.actionButton = actionButton;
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
        // Also serves the subclass, which does not override it.
        return false;
    }
}
