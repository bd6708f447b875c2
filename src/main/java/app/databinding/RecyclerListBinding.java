/*
 * Abstract binding that holds one RecyclerView and observes no local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class RecyclerListBinding extends ViewDataBinding {
  public static final int defaultIndex = 0;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
    // Zero local fields are registered with ViewDataBinding.
    super(bindingComponent, root, 0);
    this.recyclerView = recyclerView;
  }
}
