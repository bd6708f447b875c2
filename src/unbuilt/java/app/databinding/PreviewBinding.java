package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;

import d0.f_2;
import free.video.downloader.converter.music.view.view.PreviewTopBar;

/**
 * This binding has no observed fields. u() always returns false and g() has nothing to write, so
 * dirtyFlags only moves between 0 and 1.
 */
public final class PreviewBinding extends PreviewBaseBinding {

    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexMap.put(2131362781, 1);
        viewIndexMap.put(2131362793, 2);
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void n() {
        synchronized (this) {
            // 1 is the only bit this class ever uses.
            this.dirtyFlags = 1;
        }
        w();
    }

    @Override
    public final boolean u(int i, int i2, Object obj) {
        return false;
    }

    public PreviewBinding(f_2 dataBindingComponent, View view, PhotoView photoView, PreviewTopBar previewTopBar) {
        super(dataBindingComponent, view, photoView, previewTopBar);
    }
}
