/*
 * Concrete scroll card binding with nothing bound: callers supply the four views, and dirtyFlags,
 * guarded by the instance lock, marks a pending rebind. invalidateAll sets it to 1 and schedules a
 * rebind; executeBindings clears it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ScrollCardItemBinding extends ScrollCardBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * 0 after construction since the constructor only forwards views, so hasPendingBindings starts
     * out false.
     */
    public long dirtyFlags;

    // Clears the dirty flags; no expressions are bound in this layout.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still dirty.
    @Override
    public final boolean hasPendingBindings() {
        // Synchronizing on the same monitor as invalidateAll and executeBindings means the check
        // sees a whole long value, never a torn one.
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
     * No lookup through viewIdMap happens here; the views must already have been found by the
     * caller.
     */
    public ScrollCardItemBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ScrollView scrollView, AppCompatTextView appCompatTextView) {
        super(dataBindingComponent, view, constraintLayout, appCompatImageView, scrollView, appCompatTextView);
    }

    static {
        // Thirteen ids map to slots 1 to 13, one slot each.
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.app_compat_image_view_1e0, 1);
        sparseIntArray2.put(R.id.tv_description, 2);
        sparseIntArray2.put(R.id.scroll_view, 3);
        sparseIntArray2.put(R.id.layout_download_guide_appcompattextview4, 4);
        sparseIntArray2.put(R.id.label_one, 5);
        sparseIntArray2.put(R.id.left_icon, 6);
        sparseIntArray2.put(R.id.layout_download_guide_appcompattextview7, 7);
        sparseIntArray2.put(R.id.label_two, 8);
        sparseIntArray2.put(R.id.center_icon, 9);
        sparseIntArray2.put(R.id.label_four, 10);
        sparseIntArray2.put(R.id.label_three, 11);
        sparseIntArray2.put(R.id.right_icon, 12);
        sparseIntArray2.put(R.id.title, 13);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, and 1 is the only value written.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
