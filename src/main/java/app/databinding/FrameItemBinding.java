/*
 * Finds the views of a FrameLayout-rooted layout in one tree walk, keeps the root layout in a
 * field, and marks the binding for an immediate rebind. The public constructor maps the tree into
 * a six-slot array and passes it to a private constructor. That constructor calls
 * PlainBaseBinding, casts the array slots to their view types, clears the root layout's tag and
 * stores the binding on the root view. The pending-rebind word is set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class FrameItemBinding extends PlainBaseBinding {
    /**
     * The five ids fill slots 1 through 5; slot 0 is the FrameLayout the constructor stores in
     * rootLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_start_content_type_parsing_appcompatimageview1, 1);
        sViewsWithIds.put(R.id.dialog_start_content_type_parsing_appcompatimageview2, 2);
        sViewsWithIds.put(R.id.dialog_start_content_type_parsing_appcompattextview3, 3);
        sViewsWithIds.put(R.id.dialog_start_content_type_parsing_appcompattextview4, 4);
        sViewsWithIds.put(R.id.dialog_start_content_type_parsing_appcompattextview5, 5);
    }

    /**
     * All bits are set at first; invalidateAll at the end of construction overwrites this with 1.
     */
    public long dirtyFlags = -0x1L;
    @NonNull
    public final FrameLayout rootLayout;

    public FrameItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Length 6 covers slots 0 to 5, one more than the largest slot in sViewsWithIds.
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    // Views are mapped before the superclass constructor runs.
    private FrameItemBinding(DataBindingComponent component, View root, Object[] views) {
        // The 0 is passed as the field-id argument of PlainBaseBinding, and the component is
        // passed last.
        super(root, 0, component);
        // The slots follow sViewsWithIds, and each cast must match the layout's view type or
        // construction throws ClassCastException.
        final AppCompatImageView iv = (AppCompatImageView) views[1];
        final AppCompatTextView tvType = (AppCompatTextView) views[4];
        final AppCompatTextView tvName = (AppCompatTextView) views[3];
        final AppCompatTextView tvSize = (AppCompatTextView) views[5];
        final AppCompatImageView ivCheck = (AppCompatImageView) views[2];
        this.rootLayout = (FrameLayout) views[0];
        // Clears the tag on slot 0 before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for any variable id; nothing is stored.
        return true;
    }
}
