/*
 * Logs each player info event under the "Player::" tag and returns false for every event.
 */
package free.video.downloader.converter.music.player

import logging.Logger2
internal class InfoListener : VideoPlayer.OnInfoListener {
    override fun onInfo(player: VideoPlayer?): Boolean {
        Logger2.tag("Player::")
        Logger2.debug { "InfoListener" }
        return false
    }
}
