/*
 * Holds typed references to the views of a banner pager screen (a card banner ad container, a
 * ViewPager2, a back icon, four plain dividers and title, subtitle and price texts) together with
 * the BannerAdState variable they show. Subclasses implement setBannerState and the binding pass,
 * while this class only stores the views handed to its constructor, and those final fields never
 * change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import viewmodel.BannerAdState;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BannerPagerBaseBinding extends ViewDataBinding {
    /**
     * Public and mutable, unlike the final view fields; it starts out null.
     */
    public BannerAdState bannerState;
    @NonNull
    public final CardBannerAdContainerV2 bannerContainer;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final RtlCompatImageView backIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final View ivDownloading;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Takes a nullable state, so implementations must cope with the state being cleared.
     */
    public abstract void setBannerState(@Nullable BannerAdState bannerAdState);

    /**
     * Parameter order differs from field order. view2 to view5 become ivDownloading, middleDivider,
     * bottomDivider and footerDivider, and pager comes last. The four divider Views share a type,
     * so a swap compiles but binds the wrong view.
     */
    public BannerPagerBaseBinding(DataBindingComponent dataBindingComponent, View view, CardBannerAdContainerV2 cardBannerAdContainerV2, ConstraintLayout constraintLayout, RtlCompatImageView rtlCompatImageView, View view2, View view3,
                                     View view4, TextView textView, TextView textView2, View view5, TextView textView3, ViewPager2 viewPager2) {
        // The 1 reserves one observable field slot in ViewDataBinding for subclasses to register a
        // watched value into; view is the layout root.
        super(dataBindingComponent, view, 1);
        this.bannerContainer = cardBannerAdContainerV2;
        this.contentLayout = constraintLayout;
        this.backIcon = rtlCompatImageView;
        this.ivDownloading = view2;
        this.middleDivider = view3;
        this.bottomDivider = view4;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerDivider = view5;
        this.priceText = textView3;
        this.pager = viewPager2;
    }
}
