/*
 * Builds an error log line lazily from a mode, a detail value and a target. Mode 0 reads the
 * target as a Throwable and the detail as the link. Any other mode reads the target as a
 * VideoPlayerView2 and appends the detail's stack trace after the player's video URI.
 */
package app.integrity;

import android.net.Uri;
import android.util.Log;

import app.functions.NullaryFunction;

import free.video.downloader.converter.music.player.VideoPlayerView2;

import java.io.Serializable;

public final class ErrorMessage implements NullaryFunction {
    // selects which message is built
    public final int mode;
    public final Object target;
    public final Serializable detail;

    /**
     * The second argument becomes detail and the third becomes target, which is the reverse of the
     * field order.
     */
    public ErrorMessage(int i, Serializable error, Object exception) {
        this.mode = i;
        this.target = exception;
        this.detail = error;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                VideoPlayerView2 player = (VideoPlayerView2) this.target;
                Uri uri = player.getVideoUri();
                return "Unable to open content: "+uri+" , "+Log.getStackTraceString((Exception)this.detail);
            }
            case 0: {
                return "MediaLinkInfoError"
                        + ",error_msg: "
                        + ((Throwable) this.target).getMessage()
                        + ", Link is " + this.detail;
            }
        }
    }
}
