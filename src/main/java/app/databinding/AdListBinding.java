/*
 * Holds typed references to the views of a list layout: a banner ad container, a constraint group,
 * a recycler list, a root linear layout, two Lottie animation views and a title text. A subclass
 * finds these views in an inflated layout and passes them to the constructor. The constructor
 * stores each view in a final public field, so callers read the views directly instead of looking
 * them up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AdListBinding extends ViewDataBinding {

   @NonNull
   public final CardBannerAdContainerV2 adContainer;
   @NonNull
   public final Group contentGroup;
   @NonNull
   public final MaxRecyclerView recyclerView;
   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final LottieAnimationView loadingAnimation;
   @NonNull
   public final LottieAnimationView emptyAnimation;
   @NonNull
   public final AppCompatTextView titleText;

   public AdListBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer, Group contentGroup, MaxRecyclerView recyclerView, LinearLayout rootLayout, LottieAnimationView loadingAnimation, LottieAnimationView emptyAnimation, AppCompatTextView titleText) {
      // Passing 0 as the last argument declares no observable local fields, so this base never
      // gets field-change callbacks of its own.
      super(bindingComponent, root, 0);
      this.adContainer = adContainer;
      this.contentGroup = contentGroup;
      this.recyclerView = recyclerView;
      this.rootLayout = rootLayout;
      this.loadingAnimation = loadingAnimation;
      this.emptyAnimation = emptyAnimation;
      this.titleText = titleText;
   }
}
