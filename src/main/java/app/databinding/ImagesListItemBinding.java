/*
 * Concrete list layout binding that finds its own views. The public constructor asks mapBindings
 * for an eleven-slot array using viewIdMap, and the private constructor casts six slots into the
 * parent's fields, clears the root's tag, registers this binding on the root and invalidates. The
 * dirtyFlags word, guarded by the instance lock, then tracks whether the next executeBindings pass
 * is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ImagesListItemBinding extends ImagesListBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Field initializers run after super(), so -1 holds briefly until invalidateAll in the
     * constructor sets it to 1.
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

    public ImagesListItemBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Eleven slots cover index 0 for the root plus the ten ids numbered 1 to 10 in viewIdMap.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 11, null, viewIdMap));
    }

    // Receives the views mapped from the layout by the public constructor.
    private ImagesListItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        // Slots follow viewIdMap: 5 is the root constraint layout, 1 and 2 the images, 10 the
        // list, 7 the title and 4 the divider; slots 3, 6, 8 and 9 are mapped but not stored in
        // fields.
        super(dataBindingComponent, view, (ConstraintLayout) mapBindings[5], (ImageView) mapBindings[1], (ImageView) mapBindings[2], (RecyclerView) mapBindings[10], (TextView) mapBindings[7], (View) mapBindings[4]);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        viewIdMap = sparseIntArray2;
        sparseIntArray2.put(R.id.iv, 1);
        sparseIntArray2.put(R.id.image_view2, 2);
        sparseIntArray2.put(R.id.tv_description, 3);
        sparseIntArray2.put(R.id.view2_58a, 4);
        sparseIntArray2.put(R.id.constraint_layout, 5);
        sparseIntArray2.put(R.id.dialog_website_unsupport_view6, 6);
        sparseIntArray2.put(R.id.text_view_4cc, 7);
        sparseIntArray2.put(R.id.activity_select_language_barrier3, 8);
        sparseIntArray2.put(R.id.dialog_website_unsupport_view9, 9);
        sparseIntArray2.put(R.id.recycler_view_41c, 10);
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
