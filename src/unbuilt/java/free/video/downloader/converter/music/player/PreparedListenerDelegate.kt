/*
 * Forwards the prepared event to the view's preparedListener2, if one is set, then reads the
 * view's duration property.
 */
package free.video.downloader.converter.music.player

internal class PreparedListenerDelegate(private val player: VideoPlayerView) :
    VideoPlayer.OnPreparedListener {
    override fun onPrepared(mp: VideoPlayer) {
        player.preparedListener2?.onPrepared(mp)
        player.duration
    }
}
