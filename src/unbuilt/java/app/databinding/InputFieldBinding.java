package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import d0.f_2;
import d0.m_2;

/**
 * Base that exposes the edit field and its helper text. Both references are fixed at construction.
 */
public abstract class InputFieldBinding extends m_2 {
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView helperText;

  public InputFieldBinding(f_2 bindingComponent, View root,
      EditText inputField, TextView helperText) {
    super(root, 0, bindingComponent);
    this.inputField = inputField;
    this.helperText = helperText;
  }
}
