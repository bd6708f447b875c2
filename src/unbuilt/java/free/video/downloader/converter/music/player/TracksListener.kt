package free.video.downloader.converter.music.player

internal class TracksListener(private val player:
                             VideoPlayerView2
) : VideoPlayer.OnTimedTextListener {
    override fun onTracksChanged(tracks: z0.A_2) {

        // Cleared first, so trackNames holds only the latest tracks, in group order.
        this.player.trackNames.clear()
        tracks.a.forEach { group ->
            for (i in 0 until group.a) {
                // Tracks without a name are stored as "FAIL", so the list keeps one entry per
                // track.
                val trackName: String = group.b.d[i].n
                    ?: "FAIL"

                this.player.trackNames.add(trackName)
            }
        }

        this.player.trackChangeListener?.onTracksChanged(tracks)
    }

}
