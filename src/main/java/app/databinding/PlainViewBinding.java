/*
 * Abstract binding that keeps a single container view and observes no local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class PlainViewBinding extends ViewDataBinding {
  @NonNull
  public final View containerView;

  public PlainViewBinding(DataBindingComponent bindingComponent, View root,
      View containerView) {
    // Zero observable local fields.
    super(bindingComponent, root, 0);
    this.containerView = containerView;
  }
}
