package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import d0.f_2;

/**
 * No bound variables here: u() rejects every change and g() only clears dirtyFlags, so the
 * thumbnail, caption and video view are never touched by this class.
 */
public final class VideoItemBinding extends VideoBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Stays 0 until n() runs, because the constructor doesn't call it. j() is false right after
    * construction.
    */
   public long dirtyFlags;


   public VideoItemBinding(f_2 bindingComponent, View root, AppCompatImageView thumbnail, AppCompatTextView caption, VideoView videoView) {
      super(bindingComponent, root, thumbnail, caption, videoView);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(2131363202, 1);
      ids.put(2131362274, 2);
      ids.put(2131363161, 3);
      ids.put(2131363154, 4);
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
