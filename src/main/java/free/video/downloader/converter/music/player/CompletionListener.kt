/*
 * Marks the owning VideoPlayerView2 as finished when playback completes, then tells its
 * playbackListener, passing the view's exoPlayer.
 */
package free.video.downloader.converter.music.player

internal class CompletionListener(private val player:
        VideoPlayerView2) : VideoPlayer.OnCompletionListener {
    override fun onCompletion(player: VideoPlayer?) {
        this.player.currentState = 5
        this.player.targetState = 5

        // Both states are already 5 when the listener runs, so it sees the finished state.
        this.player.playbackListener?.onCompletion(this.player.exoPlayer)
    }
}
