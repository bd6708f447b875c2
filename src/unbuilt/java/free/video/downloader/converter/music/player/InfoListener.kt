package free.video.downloader.converter.music.player

import logging.Logger

/**
 * Logs info events only. Returning false reports them as not consumed.
 */
internal class InfoListener : VideoPlayer.OnInfoListener {
    override fun onInfo(player: VideoPlayer?): Boolean {
        Logger.tag("Player::")
        Logger.debug { "InfoListener" }
        return false
    }
}
