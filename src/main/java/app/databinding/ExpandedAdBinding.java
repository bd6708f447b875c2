/*
 * Concrete ad binding whose views come in through AdRecyclerBinding. Its own state is one
 * pending-rebind word guarded by the instance lock. invalidateAll sets the word to 1 and schedules
 * a rebind, executeBindings sets it back to 0, and hasPendingBindings reports whether it is
 * nonzero. No view is written during a rebind, and changes to variables or observed fields never
 * alter the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ExpandedAdBinding extends AdRecyclerBinding {

    /**
     * View resource id to array slot, in the form that ViewDataBinding.mapBindings takes, with
     * fifteen ids in slots 1 through 15. This constructor receives finished views and does not
     * consult the table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout_407, 1);
        sViewsWithIds.put(R.id.layout_native_homepage_appcompatimageview2, 2);
        sViewsWithIds.put(R.id.layout_native_homepage_appcompattextview3, 3);
        sViewsWithIds.put(R.id.layout_native_homepage_linearlayout4, 4);
        sViewsWithIds.put(R.id.tv_action, 5);
        sViewsWithIds.put(R.id.clear_icon, 6);
        sViewsWithIds.put(R.id.rv, 7);
        sViewsWithIds.put(R.id.info_text, 8);
        sViewsWithIds.put(R.id.tv_ad, 9);
        sViewsWithIds.put(R.id.rv2, 10);
        sViewsWithIds.put(R.id.tv_title_4f8, 11);
        sViewsWithIds.put(R.id.space, 12);
        sViewsWithIds.put(R.id.layout_native_homepage_barrier13, 13);
        sViewsWithIds.put(R.id.layout_native_homepage_space14, 14);
        sViewsWithIds.put(R.id.ad_container, 15);
    }

    /**
     * Starts at 0 because the constructor never invalidates, so nothing is pending until
     * invalidateAll is called.
     */
    public long dirtyFlags;

    public ExpandedAdBinding(DataBindingComponent component, View root, CardBannerAdContainerV2 container, AppCompatImageView ivAd, RelativeLayout layout, RecyclerView rv, RecyclerView rv2, Space space, TextView tvTitle, AppCompatTextView tvAd, AppCompatTextView tvInfo, AppCompatTextView tvAction) {
        // Arguments are forwarded unchanged and in the same order; the two RecyclerViews and the
        // three AppCompatTextViews must keep their positions.
        super(component, root, container, ivAd, layout, rv, rv2, space, tvTitle, tvAd, tvInfo, tvAction);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resets the flag under the same lock that hasPendingBindings reads it with.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; only invalidateAll ever writes 1 here.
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
        // Example: after invalidateAll the word is 1 and hasPendingBindings is true; after the
        // scheduled executeBindings it is 0 and false.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        // Always false, so no observed field change leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing.
        return true;
    }
}
