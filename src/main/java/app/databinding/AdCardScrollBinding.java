/*
 * Binds an ad card whose root is a ScrollView. The public constructor has
 * ViewDataBinding.mapBindings fill an 18-slot array from the inflated view, using a static table
 * that maps view ids to slots. The private constructor casts the slots to the expected view types
 * and hands them to AdCardBaseBinding. The binding has no variables, so its rebind cycle only
 * tracks a dirty flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RoundImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;


public final class AdCardScrollBinding extends AdCardBaseBinding
{
    /**
     * Maps each view id to its slot in the bindings array. No id uses slot 0, which holds the
     * root, so the ids fill slots 1 to 17.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 in the constructor, then to 1 by invalidateAll and to 0 by executeBindings. Any
     * nonzero value counts as pending.
     */
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_description, 1);
        AdCardScrollBinding.sViewsWithIds.put(R.id.iv, 2);
        AdCardScrollBinding.sViewsWithIds.put(2131362342, 3);
        AdCardScrollBinding.sViewsWithIds.put(R.id.app_compat_text_view, 4);
        AdCardScrollBinding.sViewsWithIds.put(R.id.value_text, 5);
        AdCardScrollBinding.sViewsWithIds.put(2131363148, 6);
        AdCardScrollBinding.sViewsWithIds.put(2131362774, 7);
        AdCardScrollBinding.sViewsWithIds.put(2131363119, 8);
        AdCardScrollBinding.sViewsWithIds.put(2131362320, 9);
        AdCardScrollBinding.sViewsWithIds.put(2131362325, 10);
        AdCardScrollBinding.sViewsWithIds.put(2131362001, 11);
        AdCardScrollBinding.sViewsWithIds.put(2131362282, 12);
        AdCardScrollBinding.sViewsWithIds.put(2131363057, 13);
        AdCardScrollBinding.sViewsWithIds.put(2131362008, 14);
        AdCardScrollBinding.sViewsWithIds.put(R.id.badge_image, 15);
        AdCardScrollBinding.sViewsWithIds.put(R.id.sixth_text, 16);
        AdCardScrollBinding.sViewsWithIds.put(R.id.ad_container, 17);
    }
    
    public AdCardScrollBinding(@Nullable final DataBindingComponent component, @NonNull final View view) {
        // 18 is one more than the highest slot, 17, so the array covers the root and every mapped
        // view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 18, null, AdCardScrollBinding.sViewsWithIds));
    }
    
    private AdCardScrollBinding(final DataBindingComponent component, final View view, final Object[] bindings) {
        // Slots are passed by position, not in id order. For example, slot 17 becomes adContainer,
        // slot 11 becomes layoutTop and slot 1 becomes countText.
        super(component, view, (CardBannerAdContainerV2)bindings[17], (ConstraintLayout)bindings[11], (ConstraintLayout)bindings[14], (ImageView)bindings[2], (AppCompatImageView)bindings[12], (ImageView)bindings[9], (ImageView)bindings[10], (RoundImageView)bindings[3], (CircularProgressIndicator)bindings[7], (TextView)bindings[4], (TextView)bindings[8], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[1]);
        // Type-checked only; the base binding keeps no fields for these views.
        final AppCompatImageView extraImage = (AppCompatImageView)bindings[15];
        final TextView extraText1 = (TextView)bindings[13];
        final TextView extraText2 = (TextView)bindings[16];
        this.dirtyFlags = -1L;
        ((ScrollView)bindings[0]).setTag((Object)null);
        this.setRootTag(view);
        // Runs last, after every field is set, so the rebind it requests sees a fully built
        // binding. It overwrites the -1 set above with 1.
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the pending flag without touching any view, since this binding has no
            // variables to apply.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Requested only after the lock is released.
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false for every change, because no observable field is registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value.
        return true;
    }
}
