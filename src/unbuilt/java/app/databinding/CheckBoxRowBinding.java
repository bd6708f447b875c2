package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import d0.f_2;
import d0.m_2;

/**
 * Base for a checkbox row with a title and subtitle. The references are final and set once.
 */
public abstract class CheckBoxRowBinding extends m_2 {
  @NonNull
  public final CustomCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  public CheckBoxRowBinding(f_2 bindingComponent, View root,
      CustomCheckBox checkBox, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(root, 0, bindingComponent);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
