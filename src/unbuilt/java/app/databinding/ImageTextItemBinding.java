package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ImageTextItemBinding extends ImageTextBinding2 {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at 0, and this constructor never calls n(), so j() stays false until n() runs.
     */
    public long dirtyFlags;

    // Clears the dirty flags; no expressions are bound in this layout.
    @Override
    public final void g() {
        // Same lock as j() and n(); a long write is not atomic without it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still dirty.
    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // No observed fields to react to.
    @Override
    public final boolean u(int i, int i2, Object obj) {
        return false;
    }

    /**
     * Takes its views directly, so no slot array is built on this path.
     */
    public ImageTextItemBinding(d0.f_2 dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        super(dataBindingComponent, view, appCompatImageView, appCompatTextView);
    }

    static {
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(2131362271, 1);
        sparseIntArray2.put(2131363161, 2);
        sparseIntArray2.put(2131363035, 3);
        sparseIntArray2.put(2131362292, 4);
        sparseIntArray2.put(2131363025, 5);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void n() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        w();
    }
}
