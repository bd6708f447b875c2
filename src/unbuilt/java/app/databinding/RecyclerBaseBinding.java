package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import d0.f_2;
import d0.m_2;

/**
 * Abstract holder for a root LinearLayout and its RecyclerView. Both are supplied by the caller
 * and fixed once set.
 */
public abstract class RecyclerBaseBinding extends m_2 {

   @NonNull
   public final LinearLayout rootLayout;
   @NonNull
   public final RecyclerView listView;

   public RecyclerBaseBinding(f_2 bindingComponent, View root, LinearLayout rootLayout, RecyclerView listView) {
      super(root, 0, bindingComponent);
      this.rootLayout = rootLayout;
      this.listView = listView;
   }
}
