/*
 * Concrete binding that hands a thumbnail image, caption text and VideoView to its base, which
 * stores them. The static table maps four layout ids to slots 1 to 4. With no variables or
 * observed fields, the only state is a dirty flag: invalidateAll sets it to 1 and requests a
 * rebind, and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class VideoItemBinding extends VideoBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * 0 at construction, so hasPendingBindings returns false until the binding is invalidated.
    */
   public long dirtyFlags;


   public VideoItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView thumbnail, AppCompatTextView caption, VideoView videoView) {
      // The three views are forwarded in thumbnail, caption, video order to match the base
      // constructor.
      super(bindingComponent, root, thumbnail, caption, videoView);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.video_view, 1);
      ids.put(R.id.thumbnail, 2);
      ids.put(R.id.tv_description, 3);
      ids.put(R.id.caption, 4);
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
         // The flag is set under the lock before requestRebind, so a concurrent executeBindings
         // either sees it or runs again afterwards.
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
