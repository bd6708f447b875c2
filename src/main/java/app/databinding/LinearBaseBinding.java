/*
 * Abstract base binding that keeps one root linear layout in a final public field and observes no
 * data objects.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class LinearBaseBinding extends ViewDataBinding {

   @NonNull
   public final LinearLayout rootLayout;

   public LinearBaseBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout) {
      super(bindingComponent, root, 0);
      this.rootLayout = rootLayout;
   }
}
