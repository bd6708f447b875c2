/*
 * Passes seek-complete events from the player on to the VideoPlayerView2's seekListener, when one
 * is set.
 */
package free.video.downloader.converter.music.player

internal class SeekCompleteDelegate(private val player: VideoPlayerView2) :
    VideoPlayer.OnSeekCompleteListener {

    override fun onSeekComplete(player: VideoPlayer?) {
        System.currentTimeMillis()

        this.player.seekListener?.onSeekComplete(player)
    }
}
