/*
 * Abstract holder for one ad layout: the constructor receives views that have already been found,
 * keeps a final reference to each, and sets up ViewDataBinding on the root view. Subclasses add
 * the rebind bookkeeping.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AdRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Callers pass the views by position, and several arguments share a type. Swapping the two
     * RecyclerView arguments, or any two of the three AppCompatTextView arguments, compiles
     * without error and silently swaps the fields.
     */
    public AdRecyclerBinding(DataBindingComponent component, View view, CardBannerAdContainerV2 container, AppCompatImageView ivAd, RelativeLayout relativeLayout, RecyclerView rv, RecyclerView rv2, Space space, TextView tvTitle, AppCompatTextView tvAd, AppCompatTextView infoText, AppCompatTextView tvAction) {
        // The 0 is the local field count, so this binding registers no listeners on observable
        // fields.
        super(component, view, 0);
        this.adContainer = container;
        this.imageView = ivAd;
        this.container = relativeLayout;
        this.recyclerView = rv;
        this.secondRecyclerView = rv2;
        this.spacer = space;
        this.titleText = tvTitle;
        this.labelText = tvAd;
        this.footerText = infoText;
        this.actionText = tvAction;
    }
}
