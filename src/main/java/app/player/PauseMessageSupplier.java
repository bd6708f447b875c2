/*
 * Supplies one of nine results chosen by type when invoked. Types 0 to 6 and the default give
 * constant messages. Type 7 gives the text that NovaDownloader.describeAudioThreadName computes at
 * call time.
 */
package app.player;

import app.functions.NullaryFunction;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import free.video.downloader.converter.music.player.VideoPlayerView;

import app.player.bridge.PlayerGestureListener;

import app.startup.AppUpdateState;

import androidx.activity.result.ActivityResultLauncher;

import app.facebook.FbHdParser;

import kotlin.Lazy;

public final class PauseMessageSupplier implements NullaryFunction {
    /**
     * type is set once in the constructor. Values 0 to 7 select their own case, and anything else,
     * negative values included, selects the download-success message.
     */
    public final int type;

    public PauseMessageSupplier(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        int defaultState;
        switch (this.type) {
            case 0:
                defaultState = VidmaVideoActivity.DEFAULT_STATE;
                return "onPause";
            case 1:
                defaultState = VideoPlayerView.Companion.getDEFAULT_STATE();
                return "pause() called";
            case 2:
                int gestureNone = PlayerGestureListener.GESTURE_NONE;
                return "onShowPress";
            case 3:
                return "displayThumbnail requestBuilder is null";
            case 4:
                return "OperationGuideB:: onAnimationCancel: ";
            case 5:
                ActivityResultLauncher launcher = AppUpdateState.INSTANCE.getResultLauncher();
                return "Update installed";
            case 6:
                Lazy lazy = FbHdParser.serviceLazyA;
                return "url is null in parseTwitter";
            case 7:
                // Unlike the other branches, this one calls into NovaDownloader on every invoke
                // instead of returning a literal.
                return NovaDownloader.describeAudioThreadName();
            default:
                // Reached by type 8 and above and by negative types.
                return "NovaDownloadTT:: handleComplete: download success!!!";
        }
    }
}
