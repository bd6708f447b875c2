/*
 * Abstract holder for the views of an edit bar layout with an ad card, plus the BannerAdState view
 * model that a subclass binds. The constructor stores each view it is given into a final field. It
 * tells ViewDataBinding there is one observable field slot, which the subclass uses for the
 * model's size LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import free.video.downloader.converter.music.ad.CardBannerAdContainer;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import viewmodel.BannerAdState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AdEditBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardBannerAdContainer adContainer;

    @NonNull
    public final FrameLayout btnOpenApp;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View separator;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final RtlCompatImageView backButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final View ivDownloading;

    @NonNull
    public final ImageView ivHow;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView ivTips;

    @NonNull
    public final View emptyView;

    @NonNull
    public final View progressView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * Written by the subclass's setViewModel and starts as null; a null model is read as a size of
     * 0.
     */
    public BannerAdState viewModel;

    public abstract void setViewModel(@Nullable BannerAdState viewModel);

    public AdEditBaseBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainer adContainer, FrameLayout frameLayout, ConstraintLayout rootLayout, View separator, AppCompatEditText searchInput, RtlCompatImageView backButton, ImageView clearButton, View overlay, ImageView micButton, ImageView closeButton, ImageView shareButton, View emptyView, View progressView, TextView primaryText, TextView secondaryText) {
        // The 1 is the count of local observable fields; a subclass registering index 0 relies on
        // it being at least 1.
        super(bindingComponent, root, 1);
        this.adContainer = adContainer;
        this.btnOpenApp = frameLayout;
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.searchInput = searchInput;
        this.backButton = backButton;
        this.clearButton = clearButton;
        // Fields take arguments by position, so overlay is stored as ivDownloading, micButton as
        // ivHow, shareButton as ivTips and frameLayout as btnOpenApp.
        this.ivDownloading = overlay;
        this.ivHow = micButton;
        this.closeButton = closeButton;
        this.ivTips = shareButton;
        this.emptyView = emptyView;
        this.progressView = progressView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
