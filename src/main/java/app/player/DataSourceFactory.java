package app.player;

import androidx.media3.datasource.ContentDataSource;

import androidx.media3.datasource.DataSource;

import java.lang.reflect.Type;

import free.video.downloader.converter.music.player.VideoPlayerView2;

/**
 * One class in two roles; target must have the runtime type that the called method casts to, or
 * ClassCastException follows. (A third role of this merged class mapped values inside the
 * AppLovin SDK and is not built here.)
 */
public final class DataSourceFactory implements DataSource.Factory, com.google.gson.internal.ObjectConstructor<Object> {
    public final Object target;
    public final Type type;

    public DataSourceFactory(com.google.gson.InstanceCreator<?> gsonFactory, Type type) {
        this.target = gsonFactory;
        this.type = type;
    }

    @Override
    public DataSource createDataSource() {
        VideoPlayerView2 videoPlayerView2 = (VideoPlayerView2) this.target;
        int[] iArr = VideoPlayerView2.aspectRatioModes;
        // Each call creates a new ContentDataSource bound to the view's context.
        return new ContentDataSource(videoPlayerView2.getContext());
    }

    @Override
    public Object construct() {
        // Only valid when target was set from the gson constructor or holds the same type.
        return ((com.google.gson.InstanceCreator<?>) this.target).createInstance(this.type);
    }

    public DataSourceFactory(Object obj) {
        this.target = obj;
        this.type = null;
    }
}
