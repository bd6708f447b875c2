package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


/**
 * Six text views and no bound variables. Each override only manages the one dirty flag.
 */
public final class StatsTextBinding extends StatsBaseBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        sIncludedViews.put(2131363080, 1);
        sIncludedViews.put(2131363102, 2);
        sIncludedViews.put(2131363026, 3);
        sIncludedViews.put(2131363141, 4);
        sIncludedViews.put(2131363038, 5);
        sIncludedViews.put(2131363049, 6);
    }

    /**
     * Zero means clean, and j() treats any nonzero value as pending. In this class only n() sets
     * it nonzero.
     */
    public long dirtyFlags;

    public StatsTextBinding(DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText) {
        super(bindingComponent, root, firstText, secondText, thirdText, fourthText, fifthText, sixthText);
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

    /**
     * Marks the whole binding dirty in one step, then calls w() outside the lock.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
