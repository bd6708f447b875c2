/*
 * Abstract binding holding three views of a card: a cover image, a play image and a round avatar
 * image. They are passed in and fixed, and no local fields are observed (count 0).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import free.video.downloader.converter.music.view.view.RoundImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class ImageCardBinding extends ViewDataBinding {
  public static final int defaultIndex = 0;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final RoundImageView avatarImage;

  public ImageCardBinding(DataBindingComponent bindingComponent, View root,
      AppCompatImageView coverImage, AppCompatImageView playImage, RoundImageView avatarImage) {
    super(bindingComponent, root, 0);
    this.coverImage = coverImage;
    this.playImage = playImage;
    this.avatarImage = avatarImage;
  }
}
