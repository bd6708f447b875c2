package free.video.downloader.converter.music.player

import kotlin.math.min

/**
 * Handles video size changes for VidmaVideoActivity; the handler only reads the view model and the
 * smaller of width and height.
 */
internal class VideoSizeListener(private val activity:
        VidmaVideoActivity) : VideoPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(player: VideoPlayer?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        activity.playerViewModel
        min(width, height)
    }
}
