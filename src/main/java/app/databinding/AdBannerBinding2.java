/*
 * Shows the footer divider only while the banner state's size LiveData holds a value above 0.
 * setBannerState stores the state, sets bit 1 and schedules a rebind. executeBindings then
 * snapshots and clears the flags, observes the size LiveData as local field 0, and updates the
 * divider. A later size change comes back through onFieldChange, sets bit 0 and causes another
 * pass. All flag access happens inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.download.view.DownloadItemBindings;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import viewmodel.BannerAdState;
import free.video.downloader.converter.music.BR;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class AdBannerBinding2 extends BannerPagerBaseBinding  {

    /**
     * Static map from view resource ids to indexes 2 through 12, filled once by the static block
     * when the class loads.
     */
    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();
    // bit 0: size changed, bit 1: banner state set, bit 2: full invalidate
    public long mDirtyFlags;

    static {
        sViewIds.put(R.id.activity_link_constraintlayout2, 2);
        sViewIds.put(R.id.rtl_compat_image_view, 3);
        sViewIds.put(R.id.tv_description, 4);
        sViewIds.put(R.id.view2_1e7, 5);
        sViewIds.put(R.id.activity_link_appcompatimageview6, 6);
        sViewIds.put(R.id.view4, 7);
        sViewIds.put(R.id.text_view2, 8);
        sViewIds.put(R.id.text_view_481, 9);
        sViewIds.put(R.id.view_pager2, 10);
        sViewIds.put(R.id.ad_container, 11);
        sViewIds.put(R.id.view3, 12);
    }

    @Override
    public final void setBannerState(@Nullable BannerAdState BannerState) {
        this.bannerState = BannerState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the size LiveData registered by executeBindings; other ids have no
                // registration and return false without marking anything dirty.
                return onChangeBannerStateSize((MutableLiveData) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeBannerStateSize(MutableLiveData BannerStateSize, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen in one locked step, so a change arriving mid-pass leaves fresh
        // bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        BannerAdState bannerState = this.bannerState;
        boolean bannerStateSizeBoolean0 = false;

        // Mask 0x7 covers all three bits, so a size change, a new state and invalidateAll all lead
        // to the same recomputation.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Integer> bannerStateSize;
            java.lang.Integer bannerStateSizeInt1 = null;

            if (bannerState != null) {
                // read bannerState.size
                bannerStateSize = bannerState.size;
            } else {
                bannerStateSize = null;
            }
            // Passing null when there is no state stops observing any LiveData taken from an
            // earlier state.
            updateLiveDataRegistration(0, bannerStateSize);

            if (bannerStateSize != null) {
                bannerStateSizeInt1 = bannerStateSize.getValue();
            }

            // A missing LiveData or a null value counts as 0. Example: a size of 3 gives true,
            // while 0, -2 or null gives false.
            int bannerStateSizeInt0 = bannerStateSizeInt1 == null ? 0 : bannerStateSizeInt1.intValue();

            bannerStateSizeBoolean0 = (bannerStateSizeInt0) > (0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            DownloadItemBindings.setVisibleOrInvisible(this.footerDivider, bannerStateSizeBoolean0);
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
            // Plain assignment replaces any pending bits with bit 2 alone, which still passes the
            // 0x7 mask and forces the size to be re-read.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public AdBannerBinding2(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer, ConstraintLayout adWrapper, RtlCompatImageView backIcon, View divider1, View divider2, View divider3, TextView text1, TextView text2, View divider4, TextView langPrice, ViewPager2 bannerPager) {
        super(bindingComponent, root, adContainer, adWrapper, backIcon, divider1, divider2, divider3, text1, text2, divider4, langPrice, bannerPager);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // An object that is not a BannerAdState throws ClassCastException here; null is
            // accepted and clears the state.
            setBannerState((BannerAdState) variable);
            return true;
        }
        return false;
    }
}
