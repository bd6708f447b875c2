package app.databinding;

import android.view.View;

import d0.m_2;

/**
 * Adds nothing over m_2 and forwards the constructor arguments unchanged.
 */
public abstract class SimpleBaseBinding extends m_2 {

   public SimpleBaseBinding(View root, int fieldCount, Object bindingComponent) {
      super(root, fieldCount, bindingComponent);
   }
}
