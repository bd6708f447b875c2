/*
 * Concrete binding for a list layout built on RecyclerBaseBinding. The public constructor maps the
 * inflated views into a five-slot array through viewIdMap. The private one passes the linear
 * layout in slot 2 and the RecyclerView in slot 4 to the parent, tags the root with this binding
 * and invalidates. dirtyFlags, guarded by the instance lock, then tracks pending rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class RecyclerItemBinding2 extends RecyclerBaseBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * The -1 from the initializer is replaced by 1 in the constructor's invalidateAll call.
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

    public RecyclerItemBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots: index 0 is cast to the root ConstraintLayout, and indices 1 to 4 come from
        // viewIdMap.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, null, viewIdMap));
    }

    // Receives the views mapped from the layout by the public constructor.
    private RecyclerItemBinding2(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        // Slot 2 is root_layout_26f and slot 4 is list_view per viewIdMap; slots 1 and 3 are
        // mapped but not passed on.
        super(dataBindingComponent, view, (LinearLayout) mapBindings[2], (RecyclerView) mapBindings[4]);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.dialog_web_tab_view1, 1);
        sparseIntArray2.put(R.id.root_layout_26f, 2);
        sparseIntArray2.put(R.id.dialog_web_tab_view3, 3);
        sparseIntArray2.put(R.id.list_view, 4);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The scheduled pass ends in executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
