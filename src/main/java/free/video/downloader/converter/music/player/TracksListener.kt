/*
 * Whenever tracks change, rebuilds VideoPlayerView2's allMimeTypes from every track in every
 * group, then forwards the tracks to trackInfoListener.
 */
package free.video.downloader.converter.music.player

import androidx.media3.common.Tracks

internal class TracksListener(private val player:
                             VideoPlayerView2
) : VideoPlayer.OnTimedTextListener {
    override fun onTracksChanged(tracks: Tracks) {

        // Cleared first so the list holds only the current tracks.
        this.player.allMimeTypes.clear()
        tracks.groups.forEach { group ->
            for (i in 0 until group.length) {
                // A track with no sample MIME type is recorded as "FAIL", so the list length
                // always equals the total track count; duplicates are kept.
                val trackName: String = group.getTrackFormat(i).sampleMimeType
                    ?: "FAIL"

                this.player.allMimeTypes.add(trackName)
            }
        }

        this.player.trackInfoListener?.onTracksChanged(tracks)
    }

}
