/*
 * Concrete binding for the icon row: it has no variables and observes nothing, so executeBindings
 * only clears the dirty flags and invalidateAll just marks the binding pending until that pass
 * runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class IconRowBinding extends IconRowBaseBinding {

    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexMap.put(R.id.view2_087, 1);
        viewIndexMap.put(R.id.app_compat_image_view, 2);
        viewIndexMap.put(R.id.app_compat_image_view2, 3);
        viewIndexMap.put(R.id.app_compat_image_view3, 4);
        viewIndexMap.put(R.id.text_view_549, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on bound data, so resetting the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings report true until the scheduled pass clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is ever registered, so no field change can call for a rebind.
        return false;
    }

    public IconRowBinding(DataBindingComponent dataBindingComponent, View view, View view2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TextView textView) {
        // Forwards the root and five views unchanged.
        super(dataBindingComponent, view, view2, appCompatImageView, appCompatImageView2, appCompatImageView3, textView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value, so any variable is accepted and
        // changes nothing.
        return true;
    }
}
