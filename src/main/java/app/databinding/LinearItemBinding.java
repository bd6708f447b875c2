/*
 * Concrete binding built on the linear base, so the root linear layout is its only typed view. The
 * static table maps four layout ids to slots 1 to 4. Pending work is a single flag: invalidateAll
 * sets it to 1 and requests a rebind, executeBindings sets it back to 0, and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class LinearItemBinding extends LinearBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Starts at 0, so a fresh binding reports no pending bindings.
    */
   public long dirtyFlags;


   public LinearItemBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout) {
      // The linear layout arrives already located and is stored by the base.
      super(bindingComponent, root, rootLayout);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.iv, 1);
      ids.put(R.id.dialog_login_ins_notice_scrollview3, 2);
      ids.put(R.id.dialog_universal_appcompatimageview3, 3);
      ids.put(R.id.title_text, 4);
   }

   @Override
   public final void executeBindings() {
      // Clearing happens under the lock so a concurrent invalidateAll is not lost halfway through.
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object source, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
