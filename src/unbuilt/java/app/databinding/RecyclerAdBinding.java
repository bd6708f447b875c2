package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import d0.f_2;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;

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
    public final void g() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void n() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        w();
    }

    @Override
    public final boolean u(int localFieldId, int fieldId, Object variable) {
        return false;
    }

    public RecyclerAdBinding(f_2 bindingComponent, View root, CardBannerAdContainerV2 adContainer, MaxRecyclerView emojis, View divider) {
        super(bindingComponent, root, adContainer, emojis, divider);
    }
}
