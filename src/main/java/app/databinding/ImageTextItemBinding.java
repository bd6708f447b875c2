/*
 * Concrete image and text binding with nothing bound: dirtyFlags, guarded by the instance lock,
 * tracks a pending rebind; invalidateAll sets it to 1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ImageTextItemBinding extends ImageTextBinding2 {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at 0 because this constructor never calls invalidateAll, so no rebind is pending
     * after construction.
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
     * The views are supplied by the caller rather than looked up through viewIdMap, and they go
     * straight to the parent.
     */
    public ImageTextItemBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        super(dataBindingComponent, view, appCompatImageView, appCompatTextView);
    }

    static {
        // Maps five view ids to slots 1 to 5, one slot per id.
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.iv, 1);
        sparseIntArray2.put(R.id.tv_description, 2);
        sparseIntArray2.put(R.id.app_compat_text_view_4db, 3);
        sparseIntArray2.put(R.id.layout_wa_permission_guide_appcompatimageview4, 4);
        sparseIntArray2.put(R.id.app_compat_text_view_4d1, 5);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The requested pass runs executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
