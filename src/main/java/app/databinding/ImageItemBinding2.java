/*
 * Binds an image item. It passes its image view straight to ImageBaseBinding2 and adds no field of
 * its own besides a dirty flag. invalidateAll sets the flag to 1 and requests a rebind,
 * executeBindings clears it without changing any view, and hasPendingBindings reports whether it
 * is nonzero. Each access holds the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class ImageItemBinding2 extends ImageBaseBinding2
{
    /**
     * Maps two view ids to slots 1 and 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.image, 1);
        ImageItemBinding2.sViewsWithIds.put(R.id.splash_activity_progressbar2, 2);
    }
    
    public ImageItemBinding2(final DataBindingComponent component, final View view, final AppCompatImageView image) {
        super(component, view, image);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and drops the value.
        return true;
    }
}
