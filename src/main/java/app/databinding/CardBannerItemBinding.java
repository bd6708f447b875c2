/*
 * Concrete card banner binding whose views come in through CardBannerBinding and whose only own
 * state is a pending-rebind word. invalidateAll sets that word to 1 and asks ViewDataBinding to
 * schedule a rebind. executeBindings clears it to 0 and writes no view, and hasPendingBindings
 * reports whether it is nonzero. Each read and write of the word happens under the instance lock.
 * Variables and observed fields leave it untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class CardBannerItemBinding extends CardBannerBinding {
    /**
     * Maps a view resource id to its slot in the array that ViewDataBinding.mapBindings fills,
     * with slots 1 through 12 here. This constructor receives ready views and does not read the
     * table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_link_constraintlayout2, 1);
        sViewsWithIds.put(R.id.rtl_compat_image_view, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_action, 5);
        sViewsWithIds.put(R.id.tv_subtitle, 6);
        sViewsWithIds.put(R.id.divider_bottom, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.divider_top, 9);
        sViewsWithIds.put(R.id.background, 10);
        sViewsWithIds.put(R.id.vp, 11);
        sViewsWithIds.put(R.id.ad_container, 12);
    }

    /**
     * Defaults to 0, so hasPendingBindings returns false until invalidateAll is called.
     */
    public long dirtyFlags;

    public CardBannerItemBinding(DataBindingComponent component, View root, CardBannerAdContainerV2 container, View dialogView, RtlCompatImageView iv, AppCompatImageView ivClose, AppCompatImageView ivOpen, TextView tvTitle, TextView tvSubtitle, View dividerTop, View dividerBottom, ViewPager2 vp) {
        // Does no view lookup, sets no root tag and does not call invalidateAll, so the binding
        // starts with nothing pending.
        super(component, root, container, dialogView, iv, ivClose, ivOpen, tvTitle, tvSubtitle, dividerTop, dividerBottom, vp);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is the whole rebind; the next hasPendingBindings call returns false.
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
        // Example: invalidateAll sets the word to 1 and hasPendingBindings returns true; once the
        // scheduled executeBindings runs, the word is 0 and it returns false.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value without storing anything.
        return true;
    }
}
