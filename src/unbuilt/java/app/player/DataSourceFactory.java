package app.player;

import androidx.media3.datasource.ContentDataSource;

import androidx.media3.datasource.DataSource;

import com.applovin.impl.h5;

import java.lang.reflect.Type;

import free.video.downloader.converter.music.player.VideoPlayerView2;

import mapping.ValueMapper;

/**
 * One class in three roles; target must have the runtime type that the called method casts to, or
 * ClassCastException follows.
 */
public final class DataSourceFactory implements DataSource.Factory, ValueMapper, com.google.gson.internal.ObjectConstructor<Object> {
    public final Object target;
    public final Type type;

    public DataSourceFactory(com.google.gson.InstanceCreator<?> gsonFactory, Type type) {
        this.target = gsonFactory;
        this.type = type;
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.c((com.applovin.impl.sdk.ad.b_2) this.target, (h5) obj);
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
