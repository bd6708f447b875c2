/*
 * Concrete binding for an icon-and-list layout. The public constructor maps views into a five-slot
 * array with viewIdMap. The private one hands slots 2, 4 and 3 to the parent as icon, list and
 * footer, clears the root's tag, stores this binding on the root and invalidates. dirtyFlags,
 * guarded by the instance lock, then tracks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class RtlListItemBinding extends RtlImageListBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Set to 1 by the constructor's invalidateAll before the object is returned, overwriting this
     * -1.
     */
    public long dirtyFlags = -1L;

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

    public RtlListItemBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, null, viewIdMap));
    }

    // Receives the views mapped from the layout by the public constructor.
    private RtlListItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        // The parent's order is icon, list, footer, so slot 4 (recycler_view) is passed before
        // slot 3 (view2); slot 1 is mapped but not stored.
        super(dataBindingComponent, view, (RtlCompatImageView) mapBindings[2], (RecyclerView) mapBindings[4], (View) mapBindings[3]);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // Lets the binding be looked up from its root view later.
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.activity_bookmark_view1, 1);
        sparseIntArray2.put(R.id.rtl_compat_image_view, 2);
        sparseIntArray2.put(R.id.view2, 3);
        sparseIntArray2.put(R.id.recycler_view, 4);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The requested pass runs executeBindings, returning the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
