/*
 * Shows progressView only while the view model's size LiveData holds a value above 0. Setting the
 * model marks bit 1 and schedules a rebind. The binding pass snapshots and clears the flags,
 * observes the model's size as local field 0, and sets progressView from that value. A later
 * change to the size arrives through onFieldChange, sets bit 0 and leads to another pass. Flag
 * access is guarded by synchronized(this) throughout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import app.download.view.DownloadItemBindings;
import free.video.downloader.converter.music.ad.CardBannerAdContainer;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import viewmodel.BannerAdState;
import free.video.downloader.converter.music.BR;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class AdEditFullBinding extends AdEditBaseBinding  {

    /**
     * Static table from view resource ids to indexes 2 through 19, filled once when the class is
     * loaded.
     */
    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();
    // bit 0: size changed, bit 1: view model set, bit 2: full invalidate
    public long mDirtyFlags;

    static {
        sViewIds.put(R.id.activity_link_constraintlayout2, 2);
        sViewIds.put(R.id.rtl_compat_image_view, 3);
        sViewIds.put(R.id.tv_description, 4);
        sViewIds.put(R.id.view2_1e7, 5);
        sViewIds.put(R.id.activity_link_appcompatimageview6, 6);
        sViewIds.put(R.id.activity_link_v4_constraintlayout7, 7);
        sViewIds.put(R.id.activity_link_v4_textview8, 8);
        sViewIds.put(R.id.mic_button, 9);
        sViewIds.put(R.id.share_button, 10);
        sViewIds.put(R.id.activity_link_v4_constraintlayout11, 11);
        sViewIds.put(R.id.separator, 12);
        sViewIds.put(R.id.clear_button, 13);
        sViewIds.put(R.id.search_input, 14);
        sViewIds.put(R.id.close_button_20a, 15);
        sViewIds.put(R.id.frame_layout_09b, 16);
        sViewIds.put(R.id.primary_text, 17);
        sViewIds.put(R.id.ad_container, 18);
        sViewIds.put(R.id.view3, 19);
    }

    @Override
    public final void setViewModel(@Nullable BannerAdState ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The notification goes out before requestRebind, so listeners learn of the new model even
        // though the views are only updated in the later scheduled pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the size LiveData registered in executeBindings; other ids have
                // nothing registered and return false.
                return onChangeViewModelSize((MutableLiveData) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSize(MutableLiveData ViewModelSize, int fieldId) {
        switch (fieldId) {
            // Returning true reports that the change needs a rebind; other field ids return false
            // without touching the flags.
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
        // Reading and resetting the flags together keeps a change that lands mid-pass as new bits
        // for the next pass rather than dropping it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        BannerAdState viewModel = this.viewModel;
        boolean viewModelSizeBoolean0 = false;

        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<java.lang.Integer> viewModelSize;
            java.lang.Integer viewModelSizeInt1 = null;

            if (viewModel != null) {
                // read viewModel.size
                viewModelSize = viewModel.size;
            } else {
                viewModelSize = null;
            }
            // Called on every pass, even with a null model, so the observed LiveData follows the
            // current model and one from a replaced model is no longer watched.
            updateLiveDataRegistration(0, viewModelSize);

            if (viewModelSize != null) {
                viewModelSizeInt1 = viewModelSize.getValue();
            }

            // A null model, null LiveData or null value all give 0. Example: a size of 5 makes the
            // flag true, while 0 or any negative size makes it false.
            int viewModelSizeInt0 = viewModelSizeInt1 == null ? 0 : viewModelSizeInt1.intValue();

            viewModelSizeBoolean0 = (viewModelSizeInt0) > (0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            DownloadItemBindings.setVisibleOrInvisible(this.progressView, viewModelSizeBoolean0);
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
            // Bit 2 alone is enough for executeBindings, since its 0x7 mask treats every bit the
            // same.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Arguments reach the base by position, not name: button becomes searchInput, searchInput
     * becomes clearButton, and searchInput2 becomes ivHow.
     */
    public AdEditFullBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainer adContainer, FrameLayout bottomButtons, ConstraintLayout adWrapper, View bottomButtonsIncludeDivider, AppCompatEditText button, RtlCompatImageView button2, ImageView searchInput, View title, ImageView searchInput2, ImageView navDrawerIcon, ImageView optionsIcon, View button3, View button4, TextView formatList, TextView infoList) {
        super(bindingComponent, root, adContainer, bottomButtons, adWrapper, bottomButtonsIncludeDivider, button, button2, searchInput, title, searchInput2, navDrawerIcon, optionsIcon, button3, button4, formatList, infoList);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // An object that is not a BannerAdState throws ClassCastException; null is allowed and
            // clears the model.
            setViewModel((BannerAdState) variable);
            return true;
        }
        return false;
    }
}
