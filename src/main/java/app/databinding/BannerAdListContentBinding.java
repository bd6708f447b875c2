/*
 * Concrete binding for the ad list layout; it hands its views to BannerAdListBinding and only
 * tracks whether a rebind is pending. The flag goes to 1 in invalidateAll, which also schedules a
 * rebind, and back to 0 in executeBindings, which updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class BannerAdListContentBinding extends BannerAdListBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Indices run 1 to 5, one per id, so each view found by id gets its own slot.
        sIncludedViews.put(R.id.tv_description, 1);
        sIncludedViews.put(R.id.title_text, 2);
        sIncludedViews.put(R.id.activity_select_language_barrier3, 3);
        sIncludedViews.put(R.id.item_list, 4);
        sIncludedViews.put(R.id.ad_container, 5);
    }

    /**
     * Read and written only under the instance lock; 0 means nothing is pending.
     */
    public long dirtyFlags;

    public BannerAdListContentBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer,
            RecyclerView itemList, TextView titleText) {
        super(bindingComponent, root, adContainer, itemList, titleText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True after invalidateAll (1 != 0) and false again once executeBindings has run.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind is what leads to executeBindings being called later, which is the only
        // place the flag returns to 0.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as handled without storing it.
        return true;
    }
}
