/*
 * Concrete binding for a layout whose single typed view is the RTL-aware image view stored by its
 * base. Its static table maps that view's id to slot 1. Its only state is a dirty flag:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ImageItemBinding extends ImageBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * 0 means up to date. The constructor does not call invalidateAll, so the flag begins clear.
    */
   public long dirtyFlags;


   public ImageItemBinding(DataBindingComponent bindingComponent, View root, RtlCompatImageView iconView) {
      // The image view is handed in already located, so this constructor does no lookup of its
      // own.
      super(bindingComponent, root, iconView);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.rtl_compat_image_view, 1);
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
      // Returns true for any variable without storing it.
      return true;
   }
}
