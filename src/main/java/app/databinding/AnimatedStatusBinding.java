/*
 * Base binding that holds eight views: four Lottie animation views (start, stop, pause, resume),
 * an icon image, title and subtitle texts, and a plain message text. A concrete subclass supplies
 * the views it found in the layout. The constructor keeps each one in a final public field for
 * direct access.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class AnimatedStatusBinding extends ViewDataBinding {

   @NonNull
   public final LottieAnimationView startAnimation;
   @NonNull
   public final LottieAnimationView stopAnimation;
   @NonNull
   public final LottieAnimationView pauseAnimation;
   @NonNull
   public final LottieAnimationView resumeAnimation;
   @NonNull
   public final AppCompatImageView iconImage;
   @NonNull
   public final AppCompatTextView titleText;
   @NonNull
   public final AppCompatTextView subtitleText;
   @NonNull
   public final TextView messageText;

   public AnimatedStatusBinding(DataBindingComponent bindingComponent, View root, LottieAnimationView startAnimation, LottieAnimationView stopAnimation, LottieAnimationView pauseAnimation, LottieAnimationView resumeAnimation, AppCompatImageView iconImage, AppCompatTextView titleText, AppCompatTextView subtitleText, TextView messageText) {
      // Passing 0 as the local field count means this binding observes no data objects, so changes
      // only arrive through explicit rebinds.
      super(bindingComponent, root, 0);
      this.startAnimation = startAnimation;
      this.stopAnimation = stopAnimation;
      this.pauseAnimation = pauseAnimation;
      this.resumeAnimation = resumeAnimation;
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.messageText = messageText;
   }
}
