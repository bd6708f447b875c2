/*
 * Holds typed references to the views of an ad banner layout: an ad container, a cover image, an
 * icon image, a divider view and a list. The constructor only stores what it is given, and the
 * concrete subclass supplies the rebind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AdBannerBinding extends ViewDataBinding {
    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final RtlCompatImageView imageCover;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final RecyclerView recyclerList;

    public AdBannerBinding(final DataBindingComponent dataBindingComponent, final View view, final CardBannerAdContainerV2 cardBannerAdContainerV2, final RtlCompatImageView rtlCompatImageView, final ImageView imageView, final View view2, final RecyclerView recyclerView) {
        // Passes 0 as the count of observed local fields, so this binding watches no observable
        // objects and only the stored views matter.
        super(dataBindingComponent, view, 0);
        this.adContainer = cardBannerAdContainerV2;
        this.imageCover = rtlCompatImageView;
        this.imageIcon = imageView;
        this.viewDivider = view2;
        this.recyclerList = recyclerView;
    }
}
