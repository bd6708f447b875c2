/*
 * On a dialog button click, calls the player view's completion listener with the view's ExoPlayer,
 * which reports playback as complete. Nothing happens when no listener is set. Which button was
 * pressed is ignored.
 */
package app.player;

import android.content.DialogInterface;

import free.video.downloader.converter.music.player.VideoPlayerView2;
import free.video.downloader.converter.music.player.VideoPlayer;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final VideoPlayerView2 player;

    public DialogConfirmListener(VideoPlayerView2 player) {
        this.player = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VideoPlayer.OnCompletionListener completionListener = player.getPlaybackListener();
        if (completionListener != null) {
            completionListener.onCompletion(player.getExoPlayer());
        }
    }
}
