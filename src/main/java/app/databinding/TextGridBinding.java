/*
 * Concrete binding that hands nine text views, first to ninth, to its superclass. The static table
 * maps ten layout ids to slots 1 to 10. The binding has no variables and observes no fields, so
 * its state is one dirty flag. invalidateAll sets the flag and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings tests it, each under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class TextGridBinding extends TextBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Starts at 0 and the constructor never invalidates, so no rebind is pending until
    * invalidateAll is called.
    */
   public long dirtyFlags;


   public TextGridBinding(DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText) {
      // The nine text views are forwarded in their parameter order, first through ninth.
      super(bindingComponent, root, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.fourth_text, 1);
      ids.put(R.id.eighth_text, 2);
      ids.put(R.id.fifth_text, 3);
      ids.put(R.id.dialog_complete_action_textview4, 4);
      ids.put(R.id.second_text, 5);
      ids.put(R.id.third_text, 6);
      ids.put(R.id.ninth_text, 7);
      ids.put(R.id.seventh_text, 8);
      ids.put(R.id.sixth_text, 9);
      ids.put(R.id.first_text, 10);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // Nothing is evaluated here because the binding has no expressions; clearing the flag
         // marks the binding up to date.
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
      // Every variable id is accepted and ignored.
      return true;
   }
}
