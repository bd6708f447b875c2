package free.video.downloader.converter.music.player

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import app.player.VideoSizer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Render view drawing into a [SurfaceView]. Its size comes from [measureHelper]; the holder's
 * lifecycle is reported to the added callbacks.
 */
class SurfaceRenderView(context: Context) : SurfaceView(context), RenderView {

    internal var measureHelper = VideoSizer()
    lateinit var surfaceCallback: SurfaceCallback

    /** True between surfaceCreated and surfaceDestroyed. */
    private var surfaceCreated = false
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private val callbacks = CopyOnWriteArrayList<RenderView.RenderViewCallback>()
    private val owner = object : RenderView.RenderViewOwner {
        override fun getRenderView(): RenderView = this@SurfaceRenderView

        override fun attachPlayer(player: VideoPlayer?) {
            player?.setDisplay(holder)
        }
    }

    override fun getView(): View = this

    /** True once the view has a surface to draw into. */
    override fun isReady(): Boolean = surfaceCreated

    override fun setVideoSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            measureHelper.videoWidth = width
            measureHelper.videoHeight = height
            holder.setFixedSize(width, height)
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

    /** A SurfaceView cannot be rotated; only the measuring takes the rotation into account. */
    override fun setVideoRotation(degree: Int) {
        measureHelper.rotation = degree
    }

    override fun setSurfaceSize(width: Int, height: Int) {
        holder.setFixedSize(width, height)
    }

    /** A callback added while a surface exists is told about it at once. */
    override fun addCallback(callback: RenderView.RenderViewCallback) {
        callbacks.add(callback)
        if (surfaceCreated) {
            callback.onSurfaceCreated(owner)
            callback.onSurfaceChanged(owner, surfaceWidth, surfaceHeight)
        }
    }

    override fun removeCallback(callback: RenderView.RenderViewCallback) {
        callbacks.remove(callback)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight)
    }

    /** Turns the holder's lifecycle into surface callbacks of [view]. */
    class SurfaceCallback(private val view: SurfaceRenderView) : SurfaceHolder.Callback {

        override fun surfaceCreated(holder: SurfaceHolder) {
            view.surfaceCreated = true
            for (callback in view.callbacks) {
                callback.onSurfaceCreated(view.owner)
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            view.surfaceWidth = width
            view.surfaceHeight = height
            for (callback in view.callbacks) {
                callback.onSurfaceChanged(view.owner, width, height)
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            view.surfaceCreated = false
            for (callback in view.callbacks) {
                callback.onSurfaceDestroyed(view.owner)
            }
        }
    }
}
