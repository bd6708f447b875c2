package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import d0.f_2;
import d0.m_2;

/**
 * Base for a list with a header text and an empty-state text. All three references are final and
 * non-null.
 */
public abstract class TextListBinding extends m_2 {
  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  public TextListBinding(f_2 bindingComponent, View root,
      AppCompatTextView headerText, RecyclerView itemList, TextView emptyText) {
    super(root, 0, bindingComponent);
    this.headerText = headerText;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }
}
