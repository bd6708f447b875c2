/*
 * Concrete binding on FrameBaseBinding whose only own state is a pending-rebind word guarded by
 * the instance lock. invalidateAll sets the word to 1 and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero. It also exposes a table from
 * fifteen view ids to array slots 1 through 15.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import free.video.downloader.converter.music.R;

public final class ExtendedItemBinding extends FrameBaseBinding {
    /**
     * Each key is a view resource id and each value is its slot, as ViewDataBinding.mapBindings
     * expects; slot 0 is not assigned here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362371, 1);
        sViewsWithIds.put(R.id.layout_native_homepage_linearlayout4, 2);
        sViewsWithIds.put(R.id.tv_action, 3);
        sViewsWithIds.put(R.id.clear_icon, 4);
        sViewsWithIds.put(R.id.rv, 5);
        sViewsWithIds.put(2131362828, 6);
        sViewsWithIds.put(R.id.info_text, 7);
        sViewsWithIds.put(R.id.tv_ad, 8);
        sViewsWithIds.put(R.id.app_compat_image_view, 9);
        sViewsWithIds.put(R.id.image, 10);
        sViewsWithIds.put(R.id.tv_description, 11);
        sViewsWithIds.put(R.id.message_text, 12);
        sViewsWithIds.put(R.id.layout_native_homepage_barrier13, 13);
        sViewsWithIds.put(R.id.layout_native_homepage_space14, 14);
        sViewsWithIds.put(R.id.ad_container, 15);
    }

    /**
     * Defaults to 0; this constructor does not call invalidateAll.
     */
    public long dirtyFlags;

    public ExtendedItemBinding(View root, int localFieldId, Object component) {
        // Passes the root, the field id and the component through unchanged; no views are looked
        // up here.
        super(root, localFieldId, component);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The rebind writes no view and only marks the binding clean.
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
        // Example: the word goes 0 to 1 here and back to 0 when executeBindings runs;
        // hasPendingBindings tracks it.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value, keeps nothing and always reports true.
        return true;
    }
}
