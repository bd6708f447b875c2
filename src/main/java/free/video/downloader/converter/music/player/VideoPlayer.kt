/*
 * Contract for a video player: read buffer percentage, duration, playback position, video size and
 * sample aspect ratio, and set the output Surface or SurfaceHolder. Nested callbacks report
 * preparation, completion, seeks, size changes, errors, info and track changes, the last as media3
 * Tracks. The fun interfaces accept lambdas, which is how VideoPlayerView registers its
 * forwarders.
 */
package free.video.downloader.converter.music.player

import android.view.Surface
import android.view.SurfaceHolder

import androidx.media3.common.Tracks

/**
 * Playing-media management interface.
 */
interface VideoPlayer {

    fun getBufferPercentage(): Int

    fun setSurface(surface: Surface?)

    fun setDisplay(holder: SurfaceHolder?)

    fun getDuration(): Int

    fun getCurrentPosition(): Long

    fun getVideoWidth(): Int

    fun getVideoHeight(): Int

    fun getVideoSarNum(): Int

    fun getVideoSarDen(): Int

    fun interface OnPreparedListener {
        fun onPrepared(player: VideoPlayer?)
    }

    /**
     * A marker with no methods; implementations such as NoOpMediaEventListener add nothing.
     */
    interface OnMediaEventListener


    fun interface OnCompletionListener {
        fun onCompletion(player: VideoPlayer?)
    }

    interface OnSeekCompleteListener {
        fun onSeekComplete(player: VideoPlayer?)
    }

    interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(
            video: VideoPlayer?,
            width: Int,
            height: Int,
            sarNum: Int,
            sarDen: Int
        )
    }

    fun interface OnErrorListener {
        /**
         * The Boolean reports whether the error was handled; VideoPlayerView returns false when no
         * listener is set.
         */
        fun onError(player: VideoPlayer?, what: Int, extra: Int): Boolean
    }

    fun interface OnInfoListener {
        fun onInfo(player: VideoPlayer?): Boolean
    }

    interface OnTimedTextListener {
        fun onTracksChanged(tracks: Tracks)
    }
}
