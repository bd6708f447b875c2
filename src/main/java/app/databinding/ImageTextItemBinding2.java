/*
 * Binds a row rooted in a LinearLayout. mapBindings fills a three-slot array from the inflated
 * view using the id table, and the private constructor passes the TextView in slot 2 to
 * TextCardBinding. It then follows the same dirty-flag cycle as the other bindings: invalidateAll
 * raises the flag and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;


public final class ImageTextItemBinding2 extends TextCardBinding {
    /**
     * Slot 1 holds the image and slot 2 holds the text, while slot 0 is kept for the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.include_login_topbar_imageview1, 1);
        sViewsWithIds.put(R.id.text_view2_564, 2);
    }

    public ImageTextItemBinding2(@Nullable final DataBindingComponent component, @NonNull final View view) {
        // Uses three slots: the root at 0 plus the two mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private ImageTextItemBinding2(final DataBindingComponent component, final View view, final Object[] bindings) {
        super(component, view, (TextView)bindings[2]);
        // Type-checked only; the base binding keeps no field for this view.
        final ImageView imageView = (ImageView)bindings[1];
        this.dirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(view);
        // Runs after the fields are set. It replaces the -1 flag with 1 and requests the first
        // rebind.
        this.invalidateAll();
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
        // No observable field is registered, so every change is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
