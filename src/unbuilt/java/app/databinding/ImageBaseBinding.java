package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import d0.f_2;
import d0.m_2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/**
 * Holds one caller-supplied RtlCompatImageView; no binding logic lives here.
 */
public abstract class ImageBaseBinding extends m_2 {

   @NonNull
   public final RtlCompatImageView iconView;

   public ImageBaseBinding(f_2 bindingComponent, View root, RtlCompatImageView iconView) {
      super(root, 0, bindingComponent);
      this.iconView = iconView;
   }
}
