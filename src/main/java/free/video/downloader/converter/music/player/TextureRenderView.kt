package free.video.downloader.converter.music.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import app.player.DimensionListener
import app.player.VideoSizer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Render view drawing into a [TextureView]. Its size comes from [measureHelper]; the surface is
 * made from the view's SurfaceTexture and reported to the added callbacks.
 */
class TextureRenderView(context: Context) : TextureView(context), RenderView {

    internal var measureHelper = VideoSizer()
    lateinit var surfaceCallback: SurfaceCallback

    /** The surface of the current SurfaceTexture, null while there is none. */
    private var surface: Surface? = null
    private var renderSizeListener: DimensionListener? = null
    private val callbacks = CopyOnWriteArrayList<RenderView.RenderViewCallback>()
    private val owner = object : RenderView.RenderViewOwner {
        override fun getRenderView(): RenderView = this@TextureRenderView

        override fun attachPlayer(player: VideoPlayer?) {
            player?.setSurface(surface)
        }
    }

    override fun getView(): View = this

    /** True once the view has a surface to draw into. */
    override fun isReady(): Boolean = surface != null

    fun getSurfaceHolder(): RenderView.RenderViewOwner = owner

    fun setOnRenderSizeChangeListener(listener: DimensionListener?) {
        renderSizeListener = listener
    }

    override fun setVideoSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            measureHelper.videoWidth = width
            measureHelper.videoHeight = height
            requestLayout()
        }
    }

    override fun setVideoSampleAspectRatio(videoSarNum: Int, videoSarDen: Int) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.sarNum = videoSarNum
            measureHelper.sarDen = videoSarDen
            requestLayout()
        }
    }

    override fun setAspectRatio(aspectRatio: Int) {
        measureHelper.scaleMode = aspectRatio
        requestLayout()
    }

    override fun setVideoRotation(degree: Int) {
        measureHelper.rotation = degree
        rotation = degree.toFloat()
    }

    override fun setSurfaceSize(width: Int, height: Int) {
        surfaceTexture?.setDefaultBufferSize(width, height)
    }

    /** A callback added while a surface exists is told about it at once. */
    override fun addCallback(callback: RenderView.RenderViewCallback) {
        callbacks.add(callback)
        if (surface != null) {
            callback.onSurfaceCreated(owner)
            callback.onSurfaceChanged(owner, width, height)
        }
    }

    override fun removeCallback(callback: RenderView.RenderViewCallback) {
        callbacks.remove(callback)
    }

    /** Reports the new size to the render-size listener whenever the measured size changes. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec)
        val changed = measureHelper.measuredWidth != measuredWidth || measureHelper.measuredHeight != measuredHeight
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight)
        if (changed) {
            renderSizeListener?.onDimensionsChanged(measureHelper.measuredWidth, measureHelper.measuredHeight)
        }
    }

    /** Turns the SurfaceTexture's lifecycle into surface callbacks of [view]. */
    class SurfaceCallback(private val view: TextureRenderView) : SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            view.surface = Surface(texture)
            for (callback in view.callbacks) {
                callback.onSurfaceCreated(view.owner)
                callback.onSurfaceChanged(view.owner, width, height)
            }
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            for (callback in view.callbacks) {
                callback.onSurfaceChanged(view.owner, width, height)
            }
        }

        /** The callbacks detach the player first; the surface is released after them. */
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            for (callback in view.callbacks) {
                callback.onSurfaceDestroyed(view.owner)
            }
            view.surface?.release()
            view.surface = null
            return true
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
        }
    }
}
