/*
 * Holds direct references to the views of an ad card: an ad container, top and bottom constraint
 * layouts, an icon, a badge, a thumbnail, a play image, a round avatar, a circular progress
 * indicator and five text views. A subclass finds these views in an inflated layout and passes
 * them up through the constructor. The constructor stores each view once in a final field, so
 * callers reach the views without any lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RoundImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class AdCardBaseBinding extends ViewDataBinding
{
    @NonNull
    public final CardBannerAdContainerV2 adContainer;
    @NonNull
    public final RoundImageView avatar;
    @NonNull
    public final AppCompatImageView imageBadge;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final ImageView imagePlay;
    @NonNull
    public final ImageView imageThumb;
    @NonNull
    public final ConstraintLayout layoutBottom;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final CircularProgressIndicator progress;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    
    /**
     * Each argument is stored in the field of the same name, so a subclass must pass the views in
     * exactly this order. Several neighbours share a type, such as the five TextView arguments,
     * and swapping two of them still compiles but wires the wrong view.
     */
    public AdCardBaseBinding(final DataBindingComponent component, final View view, final CardBannerAdContainerV2 adContainer, final ConstraintLayout layoutTop, final ConstraintLayout layoutBottom, final ImageView imageIcon, final AppCompatImageView imageBadge, final ImageView imageThumb, final ImageView imagePlay, final RoundImageView avatar, final CircularProgressIndicator progress, final TextView titleText, final TextView subtitleText, final TextView durationText, final TextView sizeText, final TextView countText) {
        // Passes zero as the local field count, so this binding observes no data fields.
        super(component, view, 0);
        this.adContainer = adContainer;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.imageIcon = imageIcon;
        this.imageBadge = imageBadge;
        this.imageThumb = imageThumb;
        this.imagePlay = imagePlay;
        this.avatar = avatar;
        this.progress = progress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.countText = countText;
    }
}
