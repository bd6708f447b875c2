/*
 * Holds the more menu's seven rows and two check boxes, passed in already found, and binds no
 * data. The only state is a flag that invalidateAll sets and executeBindings clears, and
 * setVariable accepts no variable.
 */
package app.databinding;

import android.view.View;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the browser's more menu: seven action rows and the private-mode and desktop-mode check boxes.
 */
public final class MoreMenuBinding extends ViewDataBinding {
    @NonNull
    public final View row1;
    @NonNull
    public final View row2;
    @NonNull
    public final View row3;
    @NonNull
    public final View row4;
    @NonNull
    public final View row5;
    @NonNull
    public final View row6;
    @NonNull
    public final View row7;
    @NonNull
    public final CustomCheckBox firstCheckBox;
    @NonNull
    public final CustomCheckBox secondCheckBox;
    private long dirtyFlags;

    /**
     * Rows are positional: row1 to row7 take the arguments in order, so a row added to or removed
     * from the layout shifts every later field and the caller's argument list must shift with it.
     */
    public MoreMenuBinding(@Nullable DataBindingComponent component, View root, View row1, View row2, View row3, View row4, View row5, View row6, View row7, CustomCheckBox firstCheckBox, CustomCheckBox secondCheckBox) {
        super(component, root, 0);
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        // The two check boxes are told apart only by argument position.
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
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
        // Asks for a rebind that, with no expressions, only clears the flag.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed slots, so notifications are never handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
