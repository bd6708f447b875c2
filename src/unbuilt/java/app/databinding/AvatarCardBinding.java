package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import free.video.downloader.converter.music.view.view.RoundImageView;

import d0.f_2;
import d0.m_2;

/**
 * Base for the avatar card: container, cover, play, badge and round avatar views. All are final
 * and non-null.
 */
public abstract class AvatarCardBinding extends m_2 {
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

  public AvatarCardBinding(f_2 bindingComponent, View root,
      View containerView, AppCompatImageView coverImage, AppCompatImageView playImage,
      AppCompatImageView badgeImage, RoundImageView avatarImage) {
    // The subclass passes the views in; this class never looks them up itself.
    super(root, 0, bindingComponent);
    this.containerView = containerView;
    this.coverImage = coverImage;
    this.playImage = playImage;
    this.badgeImage = badgeImage;
    this.avatarImage = avatarImage;
  }
}
