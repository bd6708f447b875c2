/*
 * Links the render surface life cycle to VideoPlayerView2. Each callback first drops owners whose
 * render view is not the view's current renderView, so a replaced render view cannot affect the
 * player. On creation it stores the owner as renderingDriver and attaches the existing exoPlayer,
 * or opens the video with mediaOptions if there is none. Size changes record the surface size and
 * may seek and start. Destruction clears the driver and the player's surface.
 */
package free.video.downloader.converter.music.player

import logging.Logger2
internal class SurfaceListener(private val player:
        VideoPlayerView2) : RenderView.RenderViewCallback {
    override fun onSurfaceCreated(e: RenderView.RenderViewOwner) {
        if (e.getRenderView() !== this.player.renderView) {
            Logger2.tag("Player::")
            Logger2.error { "mRender != surfaceHolder.getRenderView()" }

            return
        }

        // The owner is stored before attaching, so openVideo below can find the surface.
        this.player.renderingDriver = e

        this.player.exoPlayer?.let { p ->
            e.attachPlayer(p)
        } ?: run {
            this.player.openVideo(this.player.mediaOptions)
        }
    }

    override fun onSurfaceChanged(e: RenderView.RenderViewOwner, i: Int, i2: Int) {
        Logger2.tag("Player::")
        Logger2.debug { "onSurfaceChanged width: $i, height: $i2" }

        if (e.getRenderView() !== this.player.renderView) {
            Logger2.tag("Player::")
            Logger2.error { "mRender != surfaceHolder.getRenderView()" }

            return
        }

        // The surface size is kept so that PlayerPreparedListener can compare it with the video
        // size.
        this.player.unusedIndex = i
        this.player.unusedCount = i2

        val isValidState = (this.player.targetState == 3)

        // This is false only when the render view is ready and the surface differs from the video;
        // a 1280x720 video on a 1920x1080 ready surface does not start here.
        val hasValidSize =
            !(this.player.renderView!!.isReady() && (this.player.videoWidth != i || this.player.videoHeight != i2))

        if (this.player.exoPlayer != null && isValidState && hasValidSize) {
            // A pending seek is applied before start so playback begins at that position.
            if (this.player.seekWhenPrepared != 0) {
                this.player.seekTo(this.player.seekWhenPrepared, false)
            }

            this.player.start()
        }

        // The offset is adjusted on every matching size change, whether or not playback started.
        this.player.adjustRenderViewOffset()
    }

    override fun onSurfaceDestroyed(e: RenderView.RenderViewOwner) {
        if (e.getRenderView() !== this.player.renderView) {
            Logger2.tag("Player::")
            Logger2.error { "mRender != surfaceHolder.getRenderView()" }

            return
        }

        this.player.renderingDriver = null

        this.player.exoPlayer?.let { videoPlayer ->
            videoPlayer.setSurface(null)
        }
    }
}
