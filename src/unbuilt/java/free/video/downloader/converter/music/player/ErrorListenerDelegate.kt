/*
 * Logs each player error and passes it on to the view's errorListener2. It returns that listener's
 * result, or false when no listener is registered.
 */
package free.video.downloader.converter.music.player

import logging.Logger2

internal class ErrorListenerDelegate(private val player: VideoPlayerView) : VideoPlayer.OnErrorListener {
    override fun onError(mp: VideoPlayer, what: Int, extra: Int): Boolean {
        val log = Logger2.sink
        log.tag("Player::")
        log.debug { "onError" }
        VideoPlayerView.DEFAULT_STATE
        return player.errorListener2?.onError(mp, what, extra) ?: false
    }

}
