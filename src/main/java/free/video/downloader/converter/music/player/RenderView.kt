package free.video.downloader.converter.music.player

import android.view.View

interface RenderView {
    fun getView(): View
    fun isReady(): Boolean
    fun setVideoSize(width: Int, height: Int)

    fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int)

    fun setAspectRatio(aspectRatio: Int)

    /**
     * Set video rotation degree. This is used to rotate the rendered video.
     *
     * @param degree The rotation angle to be applied to the rendered video in degrees.
     */
    fun setVideoRotation(degree: Int)

    fun setSurfaceSize(width: Int, height: Int)

    fun addCallback(callback: RenderViewCallback)
    fun removeCallback(callback: RenderViewCallback)

    /**
     * attachPlayer does nothing unless an owner overrides it.
     */
    interface RenderViewOwner {
        fun getRenderView(): RenderView?
        fun attachPlayer(player: VideoPlayer?) {
            // nothing
        }
    }

    interface RenderViewCallback {
        fun onSurfaceCreated(holder: RenderViewOwner)

        fun onSurfaceChanged(holder: RenderViewOwner, width: Int, height: Int)

        fun onSurfaceDestroyed(holder: RenderViewOwner)
    }
}
