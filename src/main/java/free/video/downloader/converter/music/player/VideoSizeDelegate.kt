/*
 * On each size change, refreshes VideoPlayerView2's stored width, height and sample aspect ratio
 * from the player. When both dimensions are non-zero it pushes them to renderView and requests
 * layout. It then forwards the event with its original arguments.
 */
package free.video.downloader.converter.music.player

internal class VideoSizeDelegate(
    private val player: VideoPlayerView2
) : VideoPlayer.OnVideoSizeChangedListener {

    override fun onVideoSizeChanged(player: VideoPlayer?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        // Values come from the player's getters, not from the callback arguments; a null player
        // throws here.
        this.player.videoWidth = player!!.getVideoWidth()
        this.player.videoHeight = player.getVideoHeight()
        this.player.videoSarNum = player.getVideoSarNum()
        this.player.videoSarDen = player.getVideoSarDen()

        // A zero width or height skips the render and layout update, but videoSizeChangeListener
        // is still called.
        if (!(this.player.videoWidth == 0 || this.player.videoHeight == 0)
        ) {
            this.player.renderView?.let { rt ->
                rt.setVideoSize(this.player.videoWidth, this.player.videoHeight)
            }

            this.player.renderView?.setVideoSampleAspectRatio(this.player.videoSarNum, this.player.videoSarDen)

            // Relayout lets the view take the new video size.
            this.player.requestLayout()
        }

        this.player.videoSizeChangeListener?.onVideoSizeChanged(player, width, height, sarNum, sarDen)
    }
}
