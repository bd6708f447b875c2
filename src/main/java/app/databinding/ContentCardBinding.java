/*
 * Binds the list layout described by the ad-list base class. The public constructor asks data
 * binding to map nine view slots from the inflated root, using the static id table. The private
 * constructor casts each slot into the matching typed field. It then clears the root's tag,
 * registers this binding on the root view, and marks the binding dirty. No variables or observed
 * fields exist, so the dirty flag is the only state that changes after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class ContentCardBinding extends AdListBinding {

   @Nullable
   public static final SparseIntArray viewIds;
   /**
    * Starts with every bit set, so the binding counts as pending from the moment it is created.
    * The constructor's invalidateAll then replaces this with 1.
    */
   public long dirtyFlags = -1L;


   public ContentCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills a nine-element array, indexed by slot, from the views under root. The
      // static table gives the slot for each id; for example, the view with id ad_container lands
      // in slot 6.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
   }

   private ContentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are matched to fields by number: 6 is the ad container, 1 the group, 5 the recycler
      // list, 7 the root layout, 3 and 8 the two animations, and 4 the title. A view of a
      // different type in a slot makes the cast throw ClassCastException.
      super(bindingComponent, root, (CardBannerAdContainerV2)bindings[6], (Group)bindings[1], (MaxRecyclerView)bindings[5], (LinearLayout)bindings[7], (LottieAnimationView)bindings[3], (LottieAnimationView)bindings[8], (AppCompatTextView)bindings[4]);
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      // Stores this binding as the root view's tag, so DataBindingUtil.getBinding(root) can find
      // it later.
      this.setRootTag(root);
      // Runs last, after every field is assigned, so the first rebind sees a fully built binding.
      this.invalidateAll();
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.content_group, 1);
      ids.put(R.id.dialog_un_adaptation_download_list_view2, 2);
      ids.put(R.id.loading_animation, 3);
      ids.put(R.id.title_text_4e8, 4);
      ids.put(R.id.recycler_view_0ef, 5);
      ids.put(R.id.ad_container, 6);
      ids.put(R.id.root_layout, 7);
      ids.put(R.id.empty_animation, 8);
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
