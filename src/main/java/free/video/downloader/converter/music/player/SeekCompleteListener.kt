/*
 * Restarts playback in VidmaVideoActivity, tagged "seek complete", after a seek finishes, but only
 * when the activity's pdfUtils flag is set.
 */
package free.video.downloader.converter.music.player

internal class SeekCompleteListener(
    private val activity: VidmaVideoActivity
) : VideoPlayer.OnSeekCompleteListener {

    override fun onSeekComplete(player: VideoPlayer?) {
        if (activity.pdfUtils) {
            activity.startPlayback(tag = "seek complete")
        }
    }
}
