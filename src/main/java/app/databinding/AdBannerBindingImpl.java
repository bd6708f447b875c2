/*
 * Concrete binding for the ad banner layout that has no variables. dirtyFlags records whether a
 * rebind is pending: invalidateAll sets it and schedules a rebind, hasPendingBindings reads it,
 * and executeBindings clears it without touching any view. The static table pairs layout view ids
 * with indexes and is built once when the class loads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class AdBannerBindingImpl extends AdBannerBinding {
    // Layout view ids mapped to their index among the bound views
    @Nullable
    public static final SparseIntArray viewIdToIndex;
    /**
     * Bit set of stale bindings; 1 is the only non-zero value ever written, and it marks
     * everything stale.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called after the lock is released, so the lock covers only the flag write;
        // hasPendingBindings then returns true until executeBindings resets the flag.
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public AdBannerBindingImpl(final DataBindingComponent bindingComponent, final View view, final CardBannerAdContainerV2 cardBannerAdContainerV2, final RtlCompatImageView rtlCompatImageView, final ImageView imageView, final View view2, final RecyclerView recyclerView) {
        super(bindingComponent, view, cardBannerAdContainerV2, rtlCompatImageView, imageView, view2, recyclerView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdToIndex = new SparseIntArray();
        // Local alias for the array just created; each put below adds one id-to-index pair to it.
        SparseIntArray viewIdToIndex = AdBannerBindingImpl.viewIdToIndex;
        viewIdToIndex.put(R.id.activity_bookmark_view1, 1);
        viewIdToIndex.put(R.id.rtl_compat_image_view, 2);
        viewIdToIndex.put(R.id.image_view, 3);
        viewIdToIndex.put(R.id.view2_257, 4);
        viewIdToIndex.put(R.id.recycler_view, 5);
        viewIdToIndex.put(R.id.ad_container, 6);
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int index) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }
}
