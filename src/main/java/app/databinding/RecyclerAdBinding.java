/*
 * Concrete binding for a list layout with an ad container. It binds no data, so invalidateAll and
 * executeBindings only set and clear a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class RecyclerAdBinding extends RecyclerAdBaseBinding  {

    /**
     * Static map of four view resource ids to indexes 1 through 4, filled once at class load.
     */
    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewIds.put(R.id.dialog_multi_download_list_appcompattextview1, 1);
        sViewIds.put(R.id.footer, 2);
        sViewIds.put(R.id.recycler_view_0ef, 3);
        sViewIds.put(R.id.ad_container, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting bit 0 makes hasPendingBindings return true until the scheduled pass clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public RecyclerAdBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer, MaxRecyclerView emojis, View divider) {
        // The emojis and divider arguments become the base's recyclerView and footer by position.
        super(bindingComponent, root, adContainer, emojis, divider);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }
}
