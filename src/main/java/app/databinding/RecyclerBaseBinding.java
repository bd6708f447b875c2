/*
 * Abstract base binding that keeps a root linear layout and a RecyclerView in final public fields.
 * A subclass supplies both views, and the binding observes no data objects.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class RecyclerBaseBinding extends ViewDataBinding {

   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final RecyclerView listView;

   public RecyclerBaseBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, RecyclerView listView) {
      super(bindingComponent, root, 0);
      this.rootLayout = rootLayout;
      this.listView = listView;
   }
}
