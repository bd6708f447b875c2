/*
 * Concrete binding for a layout with start, stop, pause and resume Lottie views, an icon, and
 * title, subtitle and message texts, all of which the superclass stores. The static table maps
 * layout view ids to slot numbers 1 to 10. The binding has no variables and observes no fields, so
 * its only state is one dirty flag. invalidateAll sets the flag and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class AnimatedDetailBinding extends AnimatedStatusBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Nonzero means a rebind is pending. It starts at 0 and the constructor never invalidates, so a
    * new binding reports nothing pending until invalidateAll is called.
    */
   public long dirtyFlags;


   public AnimatedDetailBinding(DataBindingComponent bindingComponent, View root, LottieAnimationView startAnimation, LottieAnimationView stopAnimation, LottieAnimationView pauseAnimation, LottieAnimationView resumeAnimation, AppCompatImageView iconImage, AppCompatTextView titleText, AppCompatTextView subtitleText, TextView messageText) {
      super(bindingComponent, root, startAnimation, stopAnimation, pauseAnimation, resumeAnimation, iconImage, titleText, subtitleText, messageText);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.tv_description, 1);
      ids.put(R.id.message_text, 2);
      ids.put(R.id.layout_operation_guide_b_constraintlayout3, 3);
      ids.put(R.id.stop_animation, 4);
      ids.put(R.id.pause_animation, 5);
      ids.put(R.id.resume_animation, 6);
      ids.put(R.id.icon_image, 7);
      ids.put(R.id.start_animation, 8);
      ids.put(R.id.title_text_4d9, 9);
      ids.put(R.id.title, 10);
   }

   @Override
   public final void executeBindings() {
      // There are no expressions to evaluate, so executing only clears the flag, under the same
      // lock that the other methods take.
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
         // The flag is set before requestRebind, so hasPendingBindings already reports true while
         // the rebind is queued.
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
