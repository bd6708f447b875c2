/*
 * Abstract base binding that keeps one view, an RTL-aware image view, in a final public field. It
 * declares no observable local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {

   @NonNull
   public final RtlCompatImageView iconView;

   public ImageBaseBinding(DataBindingComponent bindingComponent, View root, RtlCompatImageView iconView) {
      super(bindingComponent, root, 0);
      this.iconView = iconView;
   }
}
