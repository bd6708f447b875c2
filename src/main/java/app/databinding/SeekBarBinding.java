/*
 * Binds the seek bar overlay. It forwards its views to SeekBarBaseBinding and keeps only a dirty
 * flag of its own. A static table maps seven view ids to slots 1 to 7. invalidateAll marks the
 * binding dirty and requests a rebind, executeBindings clears the mark without changing any view,
 * and hasPendingBindings reads it under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class SeekBarBinding extends SeekBarBaseBinding
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.index_layout, 1);
        SeekBarBinding.sViewsWithIds.put(R.id.time_text, 2);
        SeekBarBinding.sViewsWithIds.put(R.id.tv_toast, 3);
        SeekBarBinding.sViewsWithIds.put(R.id.iv_toast_lottie, 4);
        SeekBarBinding.sViewsWithIds.put(R.id.seekbar_layout, 5);
        SeekBarBinding.sViewsWithIds.put(R.id.image_view_240, 6);
        SeekBarBinding.sViewsWithIds.put(R.id.seek_bar, 7);
    }
    
    /**
     * Arguments are forwarded by position, so their names here differ from the base fields:
     * layoutRoot becomes indexLayout, lottieView becomes ivToastLottie, layoutControls becomes
     * seekbarLayout and durationText becomes tvToast.
     */
    public SeekBarBinding(final DataBindingComponent component, final View view, final ConstraintLayout layoutRoot, final LottieAnimationView lottieView, final ImageView imageView, final SeekBar seekBar, final ConstraintLayout layoutControls, final TextView timeText, final TextView durationText) {
        super(component, view, layoutRoot, lottieView, imageView, seekBar, layoutControls, timeText, durationText);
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
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so every change is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
