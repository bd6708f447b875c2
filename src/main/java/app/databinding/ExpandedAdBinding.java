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

public final class ExpandedAdBinding extends AdRecyclerBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen slots, more than the ten views the superclass keeps in fields. Values start at
        // 1, and 0 is also what SparseIntArray.get returns for an absent id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362823, 1);
        sViewsWithIds.put(2131362264, 2);
        sViewsWithIds.put(2131363019, 3);
        sViewsWithIds.put(2131362418, 4);
        sViewsWithIds.put(2131363131, 5);
        sViewsWithIds.put(2131362328, 6);
        sViewsWithIds.put(2131362837, 7);
        sViewsWithIds.put(2131363121, 8);
        sViewsWithIds.put(2131363120, 9);
        sViewsWithIds.put(2131362843, 10);
        sViewsWithIds.put(2131363064, 11);
        sViewsWithIds.put(2131363002, 12);
        sViewsWithIds.put(2131361866, 13);
        sViewsWithIds.put(2131361935, 14);
        sViewsWithIds.put(2131361867, 15);
    }

    /**
     * Starts at 0, so j() stays false until n() runs.
     */
    public long dirtyFlags;

    public ExpandedAdBinding(DataBindingComponent component, View root, CardBannerAdContainerV2 container, AppCompatImageView ivAd, RelativeLayout layout, RecyclerView rv, RecyclerView rv2, Space space, TextView tvTitle, AppCompatTextView tvAd, AppCompatTextView tvInfo, AppCompatTextView tvAction) {
        super(component, root, container, ivAd, layout, rv, rv2, space, tvTitle, tvAd, tvInfo, tvAction);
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
            // Replaces all bits with 1 rather than adding a bit.
            dirtyFlags = 0x1L;
        }
        // w() runs outside the lock.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object changedObj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
