/*
 * Holds a zoomable PhotoView and a PreviewTopBar for a layout with no bound variables; the
 * constructor stores both and reserves no observable slots.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;

import free.video.downloader.converter.music.view.view.PreviewTopBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewBaseBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final PreviewTopBar topBar;

    public PreviewBaseBinding(DataBindingComponent dataBindingComponent, View view, PhotoView photoView2, PreviewTopBar previewTopBar) {
        super(dataBindingComponent, view, 0);
        this.photoView = photoView2;
        this.topBar = previewTopBar;
    }
}
