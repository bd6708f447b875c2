/*
 * Concrete avatar card binding that forwards its views unchanged to AvatarCardBinding and keeps
 * pending work in one dirtyFlags word. invalidateAll sets the word and schedules a rebind,
 * hasPendingBindings reports whether it is nonzero, and executeBindings only resets it to zero
 * without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import free.video.downloader.converter.music.view.view.RoundImageView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;


public final class AvatarCardContentBinding extends AvatarCardBinding  {

    // View ids with their binding indices
    @Nullable
    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // Five view ids, each with its own index from 1 to 5.
        sIncludedViews.put(R.id.avatar_image, 1);
        sIncludedViews.put(R.id.play_image, 2);
        sIncludedViews.put(R.id.container_view_085, 3);
        sIncludedViews.put(R.id.badge_image, 4);
        sIncludedViews.put(R.id.image_view, 5);
    }

    /**
     * Zero means no pending work; a new instance starts at 0 and stays there until invalidateAll
     * runs.
     */
    public long dirtyFlags;

    public AvatarCardContentBinding(DataBindingComponent bindingComponent, View root, View containerView,
            AppCompatImageView coverImage, AppCompatImageView playImage, AppCompatImageView badgeImage,
            RoundImageView avatarImage) {
        super(bindingComponent, root, containerView, coverImage, playImage, badgeImage, avatarImage);
    }

    @Override
    public final void executeBindings() {
        // The instance lock keeps this clear from interleaving with the set in invalidateAll.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called outside the lock; after the set to 1, hasPendingBindings returns true until the
        // scheduled executeBindings clears it.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No local fields are observed, so every change notification is ignored with false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and keeps nothing.
        return true;
    }
}
