package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import d0.f_2;
import d0.m_2;

/**
 * Base that holds a single container view, fixed at construction.
 */
public abstract class PlainViewBinding extends m_2 {
  @NonNull
  public final View containerView;

  public PlainViewBinding(f_2 bindingComponent, View root,
      View containerView) {
    super(root, 0, bindingComponent);
    this.containerView = containerView;
  }
}
