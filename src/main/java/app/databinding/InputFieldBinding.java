/*
 * Abstract binding for an input row holding an EditText and a helper TextView as final fields. It
 * observes no local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class InputFieldBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView helperText;

  public InputFieldBinding(DataBindingComponent bindingComponent, View root,
      EditText inputField, TextView helperText) {
    // Zero observable local fields are passed to ViewDataBinding.
    super(bindingComponent, root, 0);
    this.inputField = inputField;
    this.helperText = helperText;
  }
}
