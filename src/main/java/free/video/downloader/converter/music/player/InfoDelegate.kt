/*
 * Forwards info events from the player to the VideoPlayerView2's bufferUpdateListener when one is
 * set, and returns true in every case.
 */
package free.video.downloader.converter.music.player

internal class InfoDelegate(private val player:
        VideoPlayerView2) : VideoPlayer.OnInfoListener {
    override fun onInfo(player: VideoPlayer?): Boolean {
        val v = this.player.bufferUpdateListener
        if (v != null) {
            v.onInfo(player)
        }
        return true
    }
}
