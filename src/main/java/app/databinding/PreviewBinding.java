/*
 * Concrete preview binding with no variables or observed data: its binding pass only resets the
 * dirty flags, and invalidateAll marks it pending and schedules that pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;

import free.video.downloader.converter.music.view.view.PreviewTopBar;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class PreviewBinding extends PreviewBaseBinding {

    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexMap.put(R.id.photo_view2, 1);
        viewIndexMap.put(R.id.preview_top_bar, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing to update; clearing the flags ends the pass and makes hasPendingBindings
            // return false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending until the scheduled pass runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Never asks for a rebind, since no observable is registered.
        return false;
    }

    public PreviewBinding(DataBindingComponent dataBindingComponent, View view, PhotoView photoView, PreviewTopBar previewTopBar) {
        super(dataBindingComponent, view, photoView, previewTopBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, though nothing is stored.
        return true;
    }
}
