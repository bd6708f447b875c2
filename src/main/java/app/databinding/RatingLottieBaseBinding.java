/*
 * Holds a rating layout's views: an icon, a thumbnail, a Lottie animation, a rating bar, and title
 * and subtitle texts. A subclass passes each view in, and each is stored once in a final field. No
 * observable data is tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class RatingLottieBaseBinding extends ViewDataBinding
{
    @NonNull
    public final AppCompatImageView imageIcon;
    @NonNull
    public final AppCompatImageView imageThumb;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    
    /**
     * The order is icon, title, thumb, lottie, rating bar, subtitle. The two images share a type
     * and so do the two texts, so swapping either pair compiles without any warning.
     */
    public RatingLottieBaseBinding(final DataBindingComponent component, final View view, final AppCompatImageView imageIcon, final AppCompatTextView titleText, final AppCompatImageView imageThumb, final LottieAnimationView lottieView, final RatingBar ratingBar, final AppCompatTextView subtitleText) {
        super(component, view, 0);
        this.imageIcon = imageIcon;
        this.titleText = titleText;
        this.imageThumb = imageThumb;
        this.lottieView = lottieView;
        this.ratingBar = ratingBar;
        this.subtitleText = subtitleText;
    }
}
