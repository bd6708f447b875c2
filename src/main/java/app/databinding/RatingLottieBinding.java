/*
 * Binds the rating layout by forwarding its six views unchanged to RatingLottieBaseBinding. A
 * static table maps seven view ids to slots 1 to 7. The rebind cycle has no variables and keeps
 * only a dirty flag: invalidateAll sets it to 1 and requests a rebind, executeBindings resets it
 * to 0 without changing any view, and hasPendingBindings tests it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class RatingLottieBinding extends RatingLottieBaseBinding
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value means a rebind is pending. The flag starts at 0 because this constructor
     * never sets it.
     */
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.image_icon, 1);
        RatingLottieBinding.sViewsWithIds.put(R.id.subtitle_text, 2);
        RatingLottieBinding.sViewsWithIds.put(R.id.dialog_gp_star_appcompattextview3, 3);
        RatingLottieBinding.sViewsWithIds.put(R.id.rating_bar, 4);
        RatingLottieBinding.sViewsWithIds.put(R.id.image_thumb, 5);
        RatingLottieBinding.sViewsWithIds.put(R.id.lottie_view, 6);
        RatingLottieBinding.sViewsWithIds.put(R.id.title_text_0eb, 7);
    }
    
    public RatingLottieBinding(final DataBindingComponent component, final View view, final AppCompatImageView imageIcon, final AppCompatTextView titleText, final AppCompatImageView imageThumb, final LottieAnimationView lottieView, final RatingBar ratingBar, final AppCompatTextView subtitleText) {
        super(component, view, imageIcon, titleText, imageThumb, lottieView, ratingBar, subtitleText);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as accepted and drops the value.
        return true;
    }
}
