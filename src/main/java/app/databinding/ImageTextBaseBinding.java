/*
 * Abstract base binding that keeps an icon image and a label text in final public fields. A
 * subclass supplies both views already found in the layout. The binding observes no data objects.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class ImageTextBaseBinding extends ViewDataBinding {

   @NonNull
   public final AppCompatImageView iconImage;
   @NonNull
   public final AppCompatTextView labelText;

   public ImageTextBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView iconImage, AppCompatTextView labelText) {
      super(bindingComponent, root, 0);
      this.iconImage = iconImage;
      this.labelText = labelText;
   }
}
