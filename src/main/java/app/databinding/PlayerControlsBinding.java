/*
 * Binds a controls layout to a view model that exposes a LiveData loading flag. While loading is
 * true, the icon and item layout are hidden and the label is made invisible; otherwise all three
 * are visible. setViewModel or setVariable stores the model and marks it dirty, and
 * executeBindings reads the model, observes its loading LiveData at local field 0, and applies the
 * visibilities. A later change to that LiveData comes back through onFieldChange, which sets the
 * loading bit so the next execution reapplies the visibilities. All dirty-flag reads and writes
 * take the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.search.LoadingStateViewModel;
import free.video.downloader.converter.music.BR;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class PlayerControlsBinding extends ControlsBaseBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   // bit 0: loading data changed, bit 1: view model changed, bit 2: full rebind
   public long dirtyFlags = -1L;


   public PlayerControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Maps nine view slots from the root. Ids in the static table fill slots 4 to 8, and the
      // other slots come from data binding's own lookup of the inflated views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
   }

   private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 becomes the icon view and slot 3 the item layout. Slots 7, 8, 1, 6 and 5 are passed
      // to the five TextView parameters in that order.
      super(bindingComponent, root, (ImageView)bindings[2], (LinearLayout)bindings[3], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[1], (TextView)bindings[6], (TextView)bindings[5]);
      // Clears the tags data binding used to find these views, so the views keep no leftover tag
      // values.
      super.iconView.setTag((Object)null);
      super.itemLayout.setTag((Object)null);
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      super.labelText.setTag((Object)null);
      // Registers this binding as the root's tag and then invalidates, so the first
      // executeBindings applies the initial visibilities.
      this.setRootTag(root);
      this.invalidateAll();
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      // Slot numbers here must match the indices the private constructor reads from the mapped
      // array.
      ids.put(R.id.extra_icon, 4);
      ids.put(R.id.subtitle_view, 5);
      ids.put(R.id.close_button, 6);
      ids.put(R.id.action_button, 7);
      ids.put(R.id.title_view, 8);
   }

   @Override
   public final void setViewModel(@Nullable LoadingStateViewModel viewModel) {
      super.viewModel = viewModel;
      synchronized (this) {
         // Sets bit 1 so the next execution re-reads the model and re-subscribes to its loading
         // LiveData.
         this.dirtyFlags |= 2L;
      }

      // Tells property listeners on the binding that the view model changed, then schedules a
      // rebind to apply it.
      this.notifyPropertyChanged(BR.viewModel);
      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         // The flags are copied and cleared in one locked step, so a change that arrives during
         // execution sets new bits for the next pass instead of being wiped.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      LoadingStateViewModel model = super.viewModel;
      // Any of the model, loading or full-rebind bits means the visibilities must be recomputed.
      long changed = flags & 7L;
      int textVisibility = 0;
      int visibility;
      if (changed != 0L) {
         androidx.lifecycle.MutableLiveData<Boolean> loadingData;
         // A null model leads to a null LiveData, and the code below then treats the binding as
         // not loading.
         if (model != null) {
            loadingData = model.getLoading();
         } else {
            loadingData = null;
         }

         // Observes the LiveData as local field 0 and drops any earlier registration. Changes to
         // it then reach onFieldChange with localFieldId 0.
         this.updateLiveDataRegistration(0, loadingData);
         // safeUnbox turns a null Boolean into false, so an unset LiveData value counts as not
         // loading.
         boolean loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
         if (changed != 0L) {
            flags |= loading ? 80L : 40L;
         }

         // Example: loading true gives 8 (GONE) for the icon and item layout and 4 (INVISIBLE) for
         // the label; loading false leaves all three at 0 (VISIBLE).
         int hiddenVisibility = loading ? 8 : 0;
         if (loading) {
            textVisibility = 4;
         }

         visibility = hiddenVisibility;
      } else {
         visibility = 0;
      }

      // When none of the low three bits is set, the views are left untouched.
      if ((flags & 7L) != 0L) {
         super.iconView.setVisibility(visibility);
         super.itemLayout.setVisibility(visibility);
         super.labelText.setVisibility(textVisibility);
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
         // Bit 2 is the full-rebind bit. It is enough on its own to make executeBindings recompute
         // every visibility.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object source, int fieldId) {
      // Only local field 0, the loading LiveData, is observed; callbacks for any other field
      // return false and request nothing.
      if (localFieldId == 0) {
         androidx.lifecycle.MutableLiveData loadingData = (androidx.lifecycle.MutableLiveData)source;
         // Field id 0 is the whole-object change that LiveData observers report. Setting bit 1 and
         // returning true makes data binding schedule a rebind.
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 1L;
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Only the viewModel variable is accepted. Any other id returns false, so the caller knows
      // the variable was not set.
      if (BR.viewModel == variableId) {
         setViewModel((LoadingStateViewModel) variable);
         return true;
      }
      return false;
   }
}
