package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import androidx.databinding.DataBindingComponent;

public final class RecyclerAdBinding extends RecyclerAdBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewIds.put(2131363168, 1);
        sViewIds.put(2131363192, 2);
        sViewIds.put(2131362031, 3);
        sViewIds.put(2131361867, 4);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public RecyclerAdBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer, MaxRecyclerView emojis, View divider) {
        super(bindingComponent, root, adContainer, emojis, divider);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
