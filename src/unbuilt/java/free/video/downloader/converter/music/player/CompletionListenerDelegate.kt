/*
 * Forwards completion to the view's completionListener2, if one is set, then resets playStartedAt
 * to 0 after every completion.
 */
package free.video.downloader.converter.music.player

internal class CompletionListenerDelegate(private val player: VideoPlayerView) :
    VideoPlayer.OnCompletionListener {
    override fun onCompletion(mp: VideoPlayer) {
        player.completionListener2?.onCompletion(mp)
        if (player.playStartedAt > 0) {
            val playDuration = System.currentTimeMillis()
        }
        player.playStartedAt = 0
    }
}
