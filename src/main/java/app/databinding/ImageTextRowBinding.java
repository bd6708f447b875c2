package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;


/**
 * No bound variables here: g() only clears dirtyFlags and u() rejects every change, so nothing in
 * this class writes to a view.
 */
public final class ImageTextRowBinding extends IconLabelBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Defaults to 0, and the constructor never calls n(), so j() stays false until n() runs.
    */
   public long dirtyFlags;


   public ImageTextRowBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView iconImage, AppCompatTextView labelText) {
      super(bindingComponent, root, iconImage, labelText);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(2131363161, 1);
      ids.put(2131362271, 2);
      ids.put(2131361920, 3);
      ids.put(2131363080, 4);
      ids.put(2131363054, 5);
   }

   @Override
   public final void executeBindings() {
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
