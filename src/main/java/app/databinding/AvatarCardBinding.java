/*
 * Abstract binding that holds final references to five views of an avatar card: a container view,
 * cover, play and badge images, and a round avatar image. It adds no binding logic of its own, and
 * the views are fixed once the constructor has run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import free.video.downloader.converter.music.view.view.RoundImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class AvatarCardBinding extends ViewDataBinding {
  public static final int defaultIndex = 0;

  @NonNull
  public final View containerView;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final RoundImageView avatarImage;

  /**
   * Views are stored in the order given, so passing two AppCompatImageViews in swapped positions
   * would still compile but bind the wrong view to each field.
   */
  public AvatarCardBinding(DataBindingComponent bindingComponent, View root,
      View containerView, AppCompatImageView coverImage, AppCompatImageView playImage,
      AppCompatImageView badgeImage, RoundImageView avatarImage) {
    // The 0 tells ViewDataBinding that this binding observes no local fields.
    super(bindingComponent, root, 0);
    this.containerView = containerView;
    this.coverImage = coverImage;
    this.playImage = playImage;
    this.badgeImage = badgeImage;
    this.avatarImage = avatarImage;
  }
}
