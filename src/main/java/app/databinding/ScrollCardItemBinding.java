package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class ScrollCardItemBinding extends ScrollCardBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at 0 and this constructor does not call n(), so j() is false until n() runs.
     */
    public long dirtyFlags;

    // Clears the dirty flags; no expressions are bound in this layout.
    @Override
    public final void executeBindings() {
        // Same lock as j() and n(); a long write is not atomic without it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still dirty.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // No observed fields to react to.
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Takes its views directly, so no slot array is built on this path.
     */
    public ScrollCardItemBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ScrollView scrollView, AppCompatTextView appCompatTextView) {
        super(dataBindingComponent, view, constraintLayout, appCompatImageView, scrollView, appCompatTextView);
    }

    static {
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(2131362272, 1);
        sparseIntArray2.put(2131363161, 2);
        sparseIntArray2.put(2131362937, 3);
        sparseIntArray2.put(2131363138, 4);
        sparseIntArray2.put(2131363065, 5);
        sparseIntArray2.put(2131362293, 6);
        sparseIntArray2.put(2131363139, 7);
        sparseIntArray2.put(2131363066, 8);
        sparseIntArray2.put(2131362294, 9);
        sparseIntArray2.put(2131363140, 10);
        sparseIntArray2.put(2131363067, 11);
        sparseIntArray2.put(2131362295, 12);
        sparseIntArray2.put(2131363063, 13);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
