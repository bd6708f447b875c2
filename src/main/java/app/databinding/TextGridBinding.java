package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


/**
 * No bound variables here, so none of the nine texts is written by this class. g() only clears
 * dirtyFlags.
 */
public final class TextGridBinding extends TextBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Stays 0 until n() runs, because the constructor doesn't call it.
    */
   public long dirtyFlags;


   /**
    * All nine text parameters are TextView, so a reordering still compiles. Keep their order
    * matched to the base constructor.
    */
   public TextGridBinding(DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText) {
      super(bindingComponent, root, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(2131363095, 1);
      ids.put(2131363165, 2);
      ids.put(2131363113, 3);
      ids.put(2131363031, 4);
      ids.put(2131363091, 5);
      ids.put(2131363092, 6);
      ids.put(2131363170, 7);
      ids.put(2131363142, 8);
      ids.put(2131363141, 9);
      ids.put(2131363043, 10);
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
