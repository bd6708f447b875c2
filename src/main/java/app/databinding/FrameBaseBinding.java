/*
 * Abstract base with no view fields; it only reorders its constructor arguments into the order
 * ViewDataBinding expects.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;


public abstract class FrameBaseBinding extends ViewDataBinding {

   public FrameBaseBinding(View root, int fieldCount, Object bindingComponent) {
      super(bindingComponent, root, fieldCount);
   }
}
