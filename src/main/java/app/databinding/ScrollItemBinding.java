/*
 * Concrete binding whose eight views come in through ScrollDetailBinding. Its own state is a
 * single pending-rebind word guarded by the instance lock. invalidateAll sets the word to 1 and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. It also publishes a table that maps thirteen view ids to array slots 1 through 13.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ScrollItemBinding extends ScrollDetailBinding {
    /**
     * Keys are view resource ids and values are mapBindings slots; this constructor gets ready
     * views and does not consult the table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_description, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.layout_download_guide_constraintlayout3, 3);
        sViewsWithIds.put(R.id.layout_download_guide_appcompattextview4, 4);
        sViewsWithIds.put(R.id.label_one, 5);
        sViewsWithIds.put(R.id.left_icon, 6);
        sViewsWithIds.put(R.id.layout_download_guide_appcompattextview7, 7);
        sViewsWithIds.put(R.id.label_two, 8);
        sViewsWithIds.put(R.id.center_icon, 9);
        sViewsWithIds.put(R.id.label_four, 10);
        sViewsWithIds.put(R.id.label_three, 11);
        sViewsWithIds.put(R.id.right_icon, 12);
        sViewsWithIds.put(R.id.title, 13);
    }

    /**
     * Defaults to 0, so a new instance reports no pending bindings until invalidated.
     */
    public long dirtyFlags;

    public ScrollItemBinding(DataBindingComponent component, View root, AppCompatImageView iv, AppCompatImageView ivComment, AppCompatImageView ivPlay, ScrollView scrollView, AppCompatTextView tvDetail, AppCompatTextView tvItemName, AppCompatTextView tvItemSize, AppCompatTextView tvItemStatus) {
        // Forwards the eight views in order. The three image views and the four text views share
        // types within each group, so their positions alone decide the mapping.
        super(component, root, iv, ivComment, ivPlay, scrollView, tvDetail, tvItemName, tvItemSize, tvItemStatus);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps this write ordered with the read in
            // hasPendingBindings.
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
        // Example: after this call the word is 1 and hasPendingBindings returns true, until the
        // scheduled executeBindings sets it to 0.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        // Always false, so no observed field triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for any variable; nothing is kept.
        return true;
    }
}
