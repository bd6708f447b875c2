package app.player;

import app.functions.NullaryFunction;

import app.core.AppRegistry;

import app.callbacks.LogDelegate;

import extractors.YoutubeExtractor;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

/**
 * Returns, by type, the "retryPlayingVideo" message, an install-referrer LogDelegate, or the
 * empty-streaming-data message for every other type.
 */
public final class RetryPlayMessageSupplier implements NullaryFunction {
    public final int type;

    public RetryPlayMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                return "retryPlayingVideo";
            case 1:
                // A new LogDelegate is made on each call, but only while AppRegistry.getConfig()
                // is non-null; otherwise the call returns null.
                return AppRegistry.getConfig() != null ? new LogDelegate("BillingClient:InstallReferrer") : null;
            default:
                YoutubeExtractor extractor = YoutubeExtractor.INSTANCE;
                return "streamingData is empty";
        }
    }
}
