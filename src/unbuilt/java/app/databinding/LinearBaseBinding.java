package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import d0.f_2;
import d0.m_2;

/**
 * Only holds the caller-supplied root LinearLayout; no binding logic lives here.
 */
public abstract class LinearBaseBinding extends m_2 {

   @NonNull
   public final LinearLayout rootLayout;

   public LinearBaseBinding(f_2 bindingComponent, View root, LinearLayout rootLayout) {
      super(root, 0, bindingComponent);
      this.rootLayout = rootLayout;
   }
}
