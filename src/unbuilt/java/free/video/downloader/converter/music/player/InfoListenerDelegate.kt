/*
 * Forwards info events to the view's infoListener2, returning false when none is registered.
 */
package free.video.downloader.converter.music.player

internal class InfoListenerDelegate(private val player: VideoPlayerView) : VideoPlayer.OnInfoListener {

    override fun onInfo(mp: VideoPlayer): Boolean {
        return player.infoListener2?.onInfo(mp) ?: false
    }
}
