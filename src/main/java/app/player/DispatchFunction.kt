/*
 * When mode is 0, fills the event Bundle passed as param with the player's source, stream type and
 * site host. Any other mode leaves the Bundle untouched, and a param that is not a Bundle throws
 * ClassCastException.
 */
package app.player

import app.functions.ArgFunction1
import app.util3.UrlClassifier
import android.os.Bundle
import free.video.downloader.converter.music.player.VidmaVideoActivity

/**
 * The player-exit event's parameters (mode 0), written into the Bundle passed in.
 */
internal class DispatchFunction(private val target: Any, private val mode: Int) : ArgFunction1<Any?,Unit> {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val b = param as Bundle
                val vi = (target as VidmaVideoActivity).videoInfo
                // The first matching test wins, so a non-null artworkUri reports "dash" even for
                // an m3u8 contentUri, and anything unmatched is "mp4".
                val streamType = when {
                    vi?.artworkUri != null -> "dash"
                    VidmaVideoActivity.isPlayM3u8Uri(vi?.contentUri) -> "m3u8"
                    else -> "mp4"
                }
                b.putString("from", target.playerViewModel.from)
                b.putString("type", streamType)
                // The site is the host taken from videoInfo.artist, not from the content URI.
                b.putString("site", UrlClassifier.extractHost(target.videoInfo?.artist))
            }
        }
    }
}
