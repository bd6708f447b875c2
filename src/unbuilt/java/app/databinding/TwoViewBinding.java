package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Binding with no variables. u() ignores every field change, so only n() marks it dirty.
 */
public final class TwoViewBinding extends ShellBaseBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        sIncludedViews.put(2131362341, 1);
        sIncludedViews.put(2131362278, 2);
    }

    public long dirtyFlags;

    public TwoViewBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final void g() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void n() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Runs after the lock is released, so w() never runs while holding this binding's monitor.
        w();
    }

    @Override
    public final boolean u(int localFieldId, int fieldId, @Nullable Object object) {
        return false;
    }
}
