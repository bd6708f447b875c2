package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import d0.f_2;
import d0.m_2;

/**
 * Abstract holder for one icon and one label. Both are supplied by the caller and fixed after
 * construction.
 */
public abstract class ImageTextBaseBinding extends m_2 {

   @NonNull
   public final AppCompatImageView iconImage;
   @NonNull
   public final AppCompatTextView labelText;

   public ImageTextBaseBinding(f_2 bindingComponent, View root, AppCompatImageView iconImage, AppCompatTextView labelText) {
      super(root, 0, bindingComponent);
      this.iconImage = iconImage;
      this.labelText = labelText;
   }
}
