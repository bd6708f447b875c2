/*
 * Concrete image card binding that forwards three views to ImageCardBinding and keeps one
 * dirtyFlags word. invalidateAll sets it to 1 and schedules a rebind; executeBindings sets it back
 * to 0 and changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import free.video.downloader.converter.music.view.view.RoundImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class ImageCardContentBinding extends ImageCardBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Three ids with indices 1 to 3, each index used once.
        sIncludedViews.put(R.id.avatar_image, 1);
        sIncludedViews.put(R.id.play_image, 2);
        sIncludedViews.put(R.id.clear_button, 3);
    }

    /**
     * 0 means nothing pending; every access is under the instance lock.
     */
    public long dirtyFlags;

    public ImageCardContentBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView coverImage,
            AppCompatImageView playImage, RoundImageView avatarImage) {
        super(bindingComponent, root, coverImage, playImage, avatarImage);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // 1 after invalidateAll, so true; false once executeBindings has cleared it.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, so notifications always return false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and nothing is kept.
        return true;
    }
}
