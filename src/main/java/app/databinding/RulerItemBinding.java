/*
 * Concrete ruler binding that hands its five views to the base, which stores them. The static
 * table maps four layout ids (divider, value, label and ruler) to slots 1 to 4. There are no
 * variables or observed fields. A single dirty flag, set by invalidateAll and cleared by
 * executeBindings, records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import free.video.downloader.converter.music.player.view.RulerView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class RulerItemBinding extends RulerBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Zero until invalidateAll runs, because the constructor does not mark the binding dirty.
    */
   public long dirtyFlags;


   public RulerItemBinding(DataBindingComponent bindingComponent, View root, View dividerView, ConstraintLayout containerLayout, RulerView rulerView, TextView valueText, AppCompatTextView labelText) {
      // Arguments go through in the same order, divider first and label last, so the base assigns
      // each view to the matching field.
      super(bindingComponent, root, dividerView, containerLayout, rulerView, valueText, labelText);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.divider_view, 1);
      ids.put(R.id.value_text, 2);
      ids.put(R.id.label_text, 3);
      ids.put(R.id.ruler_view, 4);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // No views are updated here. Execution only resets the pending flag.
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

      // Scheduling happens after the flag is set, so the queued rebind finds work pending.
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
