package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import d0.f_2;
import d0.m_2;

/**
 * Base binding that exposes one RecyclerView. The reference is final and set once in the
 * constructor.
 */
public abstract class RecyclerListBinding extends m_2 {
  public static final int defaultIndex = 0;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding(f_2 bindingComponent, View root, RecyclerView recyclerView) {
    super(root, 0, bindingComponent);
    this.recyclerView = recyclerView;
  }
}
