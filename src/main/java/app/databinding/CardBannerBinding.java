/*
 * Abstract holder for a card banner layout: it keeps final references to views supplied by a
 * subclass, and the root view goes to ViewDataBinding with no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardBannerBinding extends ViewDataBinding {
    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final RtlCompatImageView iconView;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatImageView actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ViewPager2 pager;

    /**
     * The arguments map one to one onto the fields. The two View dividers and the two
     * AppCompatImageView buttons share types, so swapping either pair compiles but binds the wrong
     * view.
     */
    public CardBannerBinding(DataBindingComponent component, View view, CardBannerAdContainerV2 container, View background, RtlCompatImageView iv, AppCompatImageView ivClose, AppCompatImageView ivAction, TextView tvTitle, TextView tvSubtitle, View dividerTop, View dividerBottom, ViewPager2 vp) {
        // A local field count of 0 means onFieldChange is never driven by observable fields of
        // this binding.
        super(component, view, 0);
        this.adContainer = container;
        this.backgroundView = background;
        this.iconView = iv;
        this.closeButton = ivClose;
        this.actionButton = ivAction;
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
        this.topDivider = dividerTop;
        this.bottomDivider = dividerBottom;
        this.pager = vp;
    }
}
