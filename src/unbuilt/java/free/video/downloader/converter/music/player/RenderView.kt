package free.video.downloader.converter.music.player

import android.view.View

interface RenderView {
    val view: View
    fun isReady(): Boolean
    fun setVideoSize(width: Int, height: Int)

    fun setAspectRatio(aspectRatio: Int)

    /**
     * Set video rotation degree. This is used to rotate the rendered video.
     *
     * @param degree The rotation angle to be applied to the rendered video in degrees.
     */
    fun setVideoRotation(degree: Int)

    fun setSurfaceSize(width: Int, height: Int)

    fun addCallback(callback: SurfaceListener)
    fun removeCallback(callback: SurfaceListener)

    /**
     * attachPlayer does nothing unless an owner overrides it.
     */
    interface RenderViewOwner {
        val renderView: RenderView?
        fun attachPlayer(player: VideoPlayer?) {
            // nothing
        }
    }

    interface RenderViewCallback {
        fun onSurfaceCreated(holder: VideoPlayer)

        fun onSurfaceChanged(holder: VideoPlayer, width: Int, height: Int)

        fun onSurfaceDestroyed(holder: VideoPlayer)
    }
}
