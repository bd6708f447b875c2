package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;

import d0.f_2;
import d0.m_2;
import free.video.downloader.converter.music.view.view.PreviewTopBar;

public abstract class PreviewBaseBinding extends m_2 {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final PreviewTopBar topBar;

    public PreviewBaseBinding(f_2 dataBindingComponent, View view, PhotoView photoView2, PreviewTopBar previewTopBar) {
        super(view, 0, dataBindingComponent);
        this.photoView = photoView2;
        this.topBar = previewTopBar;
    }
}
