/*
 * Finds the views of a ConstraintLayout-rooted layout in one tree walk and hands four of them to
 * ImageTextBinding. The public constructor maps the tree into a seven-slot array and passes it to
 * a private constructor, so the super call can take its arguments from that array. After that, the
 * root slot's tag is cleared, the binding is stored on the root view, and invalidateAll marks it
 * dirty and requests a rebind. executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ConstraintTextBinding extends ImageTextBinding {
    /**
     * Slots 2, 3, 5 and 6 feed the ImageTextBinding fields; slot 0 holds the ConstraintLayout that
     * the constructor reads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_third, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.tv_title_50c, 3);
        sViewsWithIds.put(R.id.dialog_ins_login_textview5, 4);
        sViewsWithIds.put(R.id.text_first, 5);
        sViewsWithIds.put(R.id.tv_detail, 6);

    }

    /**
     * All bits are set at first, but the constructor's invalidateAll runs after this initializer
     * and replaces the value with 1.
     */
    public long dirtyFlags = -0x1L;

    public ConstraintTextBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 7 is the array length and must be more than the largest slot in sViewsWithIds (6). The
        // null means the layout declares no included layouts.
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    // Views are mapped once, before the superclass constructor runs.
    private ConstraintTextBinding(DataBindingComponent component, View root, Object[] views) {
        // Each cast must match the layout's actual view type, or construction fails with
        // ClassCastException.
        super(component, root, (ImageView) views[2],
                (TextView) views[3],
                (TextView) views[5],
                (TextView) views[6]);
        final TextView secondaryText = (TextView) views[4];
        final TextView headerText = (TextView) views[1];
        ((ConstraintLayout) views[0]).setTag(null);
        // Stores this binding as the root view's tag so it can be retrieved from that view.
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called after the synchronized block ends, so the flag is already visible as 1 when the
        // rebind is scheduled.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and value without keeping them.
        return true;
    }
}
