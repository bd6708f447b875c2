/*
 * Concrete binding for the image-and-title layout that sets no view values: its binding pass only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class ImageTitleBinding extends ImageTitleBaseBinding  {

    /**
     * Maps two view resource ids to indexes 1 and 2; the map is built by the static block near the
     * end of the class.
     */
    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ImageTitleBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView imageView, TextView titleView) {
        super(bindingComponent, root, imageView, titleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0 marks a pending pass, and hasPendingBindings reports true until
            // executeBindings resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    static {
        sViewIds.put(R.id.app_compat_image_view2, 1);
        sViewIds.put(R.id.text_view_549, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value, since this binding has no variables
        // to set.
        return true;
    }
}
