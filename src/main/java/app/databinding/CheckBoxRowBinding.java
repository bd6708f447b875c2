/*
 * Abstract binding for a row made of a custom check box with a title and a subtitle text view. It
 * stores the three views as final fields and observes no local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class CheckBoxRowBinding extends ViewDataBinding {
  @NonNull
  public final CustomCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  public CheckBoxRowBinding(DataBindingComponent bindingComponent, View root,
      CustomCheckBox checkBox, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(bindingComponent, root, 0);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
