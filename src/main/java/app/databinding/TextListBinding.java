/*
 * Abstract binding for a titled list: a header text view, a RecyclerView of items and a text view
 * shown for an empty state. The three views are fixed at construction and no local fields are
 * observed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class TextListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  public TextListBinding(DataBindingComponent bindingComponent, View root,
      AppCompatTextView headerText, RecyclerView itemList, TextView emptyText) {
    // Zero observable local fields.
    super(bindingComponent, root, 0);
    this.headerText = headerText;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }
}
