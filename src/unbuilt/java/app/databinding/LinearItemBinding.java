package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import d0.f_2;

/**
 * No bound variables here: u() rejects every change and g() only clears dirtyFlags, so rootLayout
 * is never written by this class.
 */
public final class LinearItemBinding extends LinearBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Stays 0 until n() runs, because the constructor doesn't call it. j() therefore reports
    * nothing pending at first.
    */
   public long dirtyFlags;


   public LinearItemBinding(f_2 bindingComponent, View root, LinearLayout rootLayout) {
      super(bindingComponent, root, rootLayout);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(2131362271, 1);
      ids.put(2131362859, 2);
      ids.put(2131362305, 3);
      ids.put(2131363034, 4);
   }

   @Override
   public final void g() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean j() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final void n() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.w();
   }

   @Override
   public final boolean u(int localFieldId, int fieldId, Object source) {
      return false;
   }
}
