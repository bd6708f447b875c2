/*
 * Writes source, stream type and site host for the given MediaInfo into the Bundle it is invoked
 * with; a non-Bundle param throws ClassCastException.
 */
package app.player

import android.os.Bundle
import app.functions.ArgFunction1
import app.media.model.MediaInfo
import app.util3.UrlClassifier
import free.video.downloader.converter.music.player.VidmaVideoActivity

internal class SiteEventLogger(private val videoInfo: MediaInfo, private val activity: VidmaVideoActivity) : ArgFunction1<Any?,Unit> {
    override fun invoke(param: Any?) {
        val b = param as Bundle
        // artworkUri takes precedence, so a non-null one yields "dash" whatever contentUri is.
        val streamType = when {
            videoInfo.artworkUri != null -> "dash"
            VidmaVideoActivity.isPlayM3u8Uri(videoInfo.contentUri) -> "m3u8"
            else -> "mp4"
        }
        b.putString("from", activity.playerViewModel.from)
        b.putString("type", streamType)
        b.putString("site", UrlClassifier.extractHost(videoInfo.artist))
    }
}
