package app.player;

import app.functions.NullaryFunction;

import com.synerix.android.downloader.NovaDownloader;

import app.startup.AppUpdateState;

import androidx.activity.result.ActivityResultLauncher;

import free.video.downloader.converter.music.player.VideoPlayerView;

import app.player.bridge.PlayerGestureListener;

/**
 * Maps type to a result on each invoke. Types 0 to 2 give fixed messages, and any other type gives
 * the text that NovaDownloader.describeCheckPrefix computes at call time.
 */
public final class DownloaderMessageSupplier implements NullaryFunction {
    public final int type;

    /**
     * type is fixed at construction, so one instance always takes the same branch.
     */
    public DownloaderMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int defaultState = VideoPlayerView.getDEFAULT_STATE();
                return "sync normal";
            case 1:
                int gestureNone = PlayerGestureListener.GESTURE_NONE;
                return "onDown";
            case 2:
                ActivityResultLauncher<?> launcher = AppUpdateState.INSTANCE.getResultLauncher();
                return "Update unknown";
            // Reached by types 3 and up and by negative types.
            default:
                return NovaDownloader.describeCheckPrefix();
        }
    }
}
