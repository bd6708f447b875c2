/*
 * Concrete binding that passes an icon image and a label text to its superclass. The static table
 * maps five layout ids to slots 1 to 5. The binding has no variables and observes nothing. A dirty
 * flag, set by invalidateAll and cleared by executeBindings, is the only thing hasPendingBindings
 * reports on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class ImageTextRowBinding extends IconLabelBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Zero after construction. It becomes 1 only through invalidateAll.
    */
   public long dirtyFlags;


   public ImageTextRowBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView iconImage, AppCompatTextView labelText) {
      // The constructor does no view lookup; it forwards the two views in the order icon, then
      // label.
      super(bindingComponent, root, iconImage, labelText);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.tv_description, 1);
      ids.put(R.id.iv, 2);
      ids.put(R.id.dialog_battery_opt_appcompatimageview3, 3);
      ids.put(R.id.fourth_text_508, 4);
      ids.put(R.id.tv_label, 5);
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
         // Writing the flag inside the lock keeps it consistent with concurrent calls to
         // hasPendingBindings and executeBindings.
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
