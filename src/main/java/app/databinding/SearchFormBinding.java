/*
 * Abstract binding for a search form that holds a container view, an AutoCompleteTextView for
 * input, a frame layout, two ImageViews and a clear icon. The views are fixed at construction and
 * no local fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class SearchFormBinding extends ViewDataBinding {
  @NonNull
  public final View containerView;

  @NonNull
  public final AutoCompleteTextView searchInput;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final AppCompatImageView clearIcon;

  public SearchFormBinding(DataBindingComponent bindingComponent, View root,
      View containerView, AutoCompleteTextView searchInput, FrameLayout frameLayout,
      ImageView leadingIcon, ImageView trailingIcon, AppCompatImageView clearIcon) {
    // Zero local fields are observed.
    super(bindingComponent, root, 0);
    this.containerView = containerView;
    this.searchInput = searchInput;
    this.frameLayout = frameLayout;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.clearIcon = clearIcon;
  }
}
