/*
 * Binds a group of four Lottie animation views with a title and a subtitle. Its constructor
 * forwards the views it is given to LottieTextBaseBinding unchanged, and the id table maps eight
 * view ids to slots 1 to 8. With no variables, rebinding reduces to a dirty flag: invalidateAll
 * sets it to 1 and requests a rebind, executeBindings resets it to 0 and hasPendingBindings tests
 * it, all under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class LottieGroupBinding extends LottieTextBaseBinding
{
    /**
     * Ids are listed by slot, so lottie2 and lottie3 take slots 2 and 3 ahead of lottie1 at 4 and
     * lottie4 at 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.video_preview_guide_space1, 1);
        LottieGroupBinding.sViewsWithIds.put(R.id.lottie2, 2);
        LottieGroupBinding.sViewsWithIds.put(R.id.lottie3, 3);
        LottieGroupBinding.sViewsWithIds.put(R.id.lottie1, 4);
        LottieGroupBinding.sViewsWithIds.put(R.id.lottie4, 5);
        LottieGroupBinding.sViewsWithIds.put(R.id.video_preview_guide_space6, 6);
        LottieGroupBinding.sViewsWithIds.put(R.id.title_text_09d, 7);
        LottieGroupBinding.sViewsWithIds.put(R.id.subtitle_text_09e, 8);
    }
    
    public LottieGroupBinding(final DataBindingComponent component, final View view, final TextView titleText, final TextView subtitleText, final LottieAnimationView lottie1, final LottieAnimationView lottie2, final LottieAnimationView lottie3, final LottieAnimationView lottie4) {
        super(component, view, titleText, subtitleText, lottie1, lottie2, lottie3, lottie4);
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
        // No observed fields exist, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
