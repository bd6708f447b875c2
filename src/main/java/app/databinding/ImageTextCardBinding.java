/*
 * Concrete binding for an icon-and-label layout built on the image-text base. Its static table
 * maps two layout ids to slots 1 and 2. With no variables or observed fields, a single flag
 * records whether a rebind is pending: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings tests it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class ImageTextCardBinding extends ImageTextBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Begins at 0 because nothing invalidates the binding during construction.
    */
   public long dirtyFlags;


   public ImageTextCardBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView iconImage, AppCompatTextView labelText) {
      // Both views come in already resolved, and the base stores them as its public fields.
      super(bindingComponent, root, iconImage, labelText);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.icon_image_1dd, 1);
      ids.put(R.id.label_text_506, 2);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // Nothing is bound, so execution only marks the binding clean.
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
