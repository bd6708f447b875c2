package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import free.video.downloader.converter.music.view.view.RoundImageView;

import d0.f_2;
import d0.m_2;

/**
 * Base for an image card: cover, play icon and round avatar. The references are fixed once
 * constructed.
 */
public abstract class ImageCardBinding extends m_2 {
  public static final int defaultIndex = 0;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final RoundImageView avatarImage;

  public ImageCardBinding(f_2 bindingComponent, View root,
      AppCompatImageView coverImage, AppCompatImageView playImage, RoundImageView avatarImage) {
    super(root, 0, bindingComponent);
    this.coverImage = coverImage;
    this.playImage = playImage;
    this.avatarImage = avatarImage;
  }
}
