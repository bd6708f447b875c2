package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class SimpleSwitchBinding extends PlainBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at -1 so j() is true before the constructor's n() sets it to 1.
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

    public SimpleSwitchBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, null, viewIdMap));
    }

    // Receives the views mapped from the layout by the public constructor.
    private SimpleSwitchBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        // Goes through PlainBinding, so none of the mapped views are kept as fields; only the root
        // in slot 0 is touched.
        super(view, 0, dataBindingComponent);
        ((ScrollView) mapBindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        // Values 1 to 3 are slot indexes; slot 0, the ScrollView root, has no entry.
        sparseIntArray2.put(R.id.activity_debug_view1, 1);
        sparseIntArray2.put(R.id.activity_debug_view2, 2);
        sparseIntArray2.put(R.id.activity_debug_view3, 3);
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
