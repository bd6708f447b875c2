/*
 * Abstract base with no view fields; it reorders its constructor arguments into ViewDataBinding's
 * component, root, field-count order.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;


public abstract class SimpleBaseBinding extends ViewDataBinding {

   public SimpleBaseBinding(View root, int fieldCount, Object bindingComponent) {
      super(bindingComponent, root, fieldCount);
   }
}
