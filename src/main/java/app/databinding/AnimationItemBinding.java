/*
 * Concrete binding over a simple base that holds no view fields. Its static table maps four layout
 * ids to slots 1 to 4. Its state is a single dirty flag that invalidateAll sets and
 * executeBindings clears, because the binding declares no variables and no observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import free.video.downloader.converter.music.R;

public final class AnimationItemBinding extends SimpleBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Zero means no rebind is pending. The constructor leaves it at 0 and does not call
    * invalidateAll.
    */
   public long dirtyFlags;


   public AnimationItemBinding(View root, int fieldCount, Object bindingComponent) {
      // The superclass reorders these arguments into the order that ViewDataBinding expects:
      // component, root, field count.
      super(root, fieldCount, bindingComponent);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.icon, 1);
      ids.put(R.id.tv_description, 2);
      ids.put(R.id.caption, 3);
      ids.put(2131363162, 4);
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
      // Reports every variable id as accepted, but keeps no value.
      return true;
   }
}
