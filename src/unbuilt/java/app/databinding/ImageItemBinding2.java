package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import d0.f_2;

/**
 * Receives its image view directly from the caller rather than from a bindings array.
 */
public final class ImageItemBinding2 extends ImageBaseBinding2
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(2131362304, 1);
        ImageItemBinding2.sViewsWithIds.put(2131362357, 2);
    }
    
    /**
     * dirtyFlags keeps its default of 0. This constructor neither sets it nor calls n(), so j()
     * returns false until n() runs.
     */
    public ImageItemBinding2(final f_2 component, final View view, final AppCompatImageView image) {
        super(component, view, image);
    }
    
    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean j() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void n() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.w();
    }
    
    @Override
    public final boolean u(final int localFieldId, final int fieldId, final Object object) {
        // Always false: this binding observes no fields.
        return false;
    }
}
