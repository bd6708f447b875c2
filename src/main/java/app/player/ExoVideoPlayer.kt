package app.player

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import free.video.downloader.converter.music.player.PlayerListenerHolder
import logging.Logger2

/**
 * Wraps a player instance and forwards its events to the listeners held by PlayerListenerHolder.
 * With no player, every query below returns 0 or false.
 */
class ExoVideoPlayer(val context: Context) : PlayerListenerHolder() {
    // The sample aspect ratio as a fraction (videoWidth / videoHeight), 1:1 until a size arrives.
    private var videoWidth = 1
    private var videoHeight = 1
    var videoSurface: Surface? = null
    var player: ExoPlayer? = null
    val eventListener: Player.Listener = PlayerEventListener()
    var speed = 1f
    var started = false
    /**
     * Applied once, on the first ready state, and only if it is positive.
     */
    var pendingSeekPosition = 0L

    /**
     * The surface is stored even while no player exists, and a null surface is passed on as null.
     */
    override fun setSurface(surface: Surface?) {
        this.videoSurface = surface
        player?.setVideoSurface(surface)
    }

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        setSurface(surfaceHolder?.surface)
    }

    /**
     * Returns 0 when there is no player.
     */
    override fun getVideoHeight(): Int {
        player?.let {
            val videoSize = it.videoSize
            return videoSize.height
        }
        return 0
    }

    override fun getVideoWidth(): Int {
        player?.let {
            val videoSize = it.videoSize
            return videoSize.width
        }
        return 0
    }

    override fun getVideoSarDen(): Int = videoHeight

    override fun getVideoSarNum(): Int = videoWidth

    /** 0 while there is no player or the duration is not known yet. */
    override fun getDuration(): Int = player?.duration?.takeIf { it != C.TIME_UNSET }?.toInt() ?: 0

    override fun getBufferPercentage(): Int = player?.bufferedPercentage ?: 0

    fun isPlaying(): Boolean {
        // playback state 3 is the ready state
        return player?.let {
            // All three must hold: state 3, playWhenReady set, and no playback suppression.
            it.playbackState == 3 && it.playWhenReady && it.playbackSuppressionReason == 0
        } ?: false
    }

    override fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    /**
     * Seeks within the current item. Does nothing when there is no player or the index is -1; the
     * player itself ignores a seek while an ad plays.
     */
    fun seekTo(ms: Long) {
        player?.let {
            val currentWindowIndex = it.currentMediaItemIndex
            if (currentWindowIndex != -1) {
                it.seekTo(currentWindowIndex, ms)
            }
        }
    }

    private inner class PlayerEventListener : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoWidth = videoSize.width
            // Width divided by the pixel ratio, truncated to an Int. For example, a width of 1920
            // with a ratio of 2.0 gives 960.
            videoHeight = (videoWidth / videoSize.pixelWidthHeightRatio).toInt()
            videoSizeChangedListener?.onVideoSizeChanged(this@ExoVideoPlayer, videoSize.width, videoSize.height, videoWidth, videoHeight)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                3 -> {
                    // Only the first ready state counts as prepared. Every later ready state is
                    // reported as a completed seek.
                    if (!started) {
                        started = true
                        if (pendingSeekPosition > 0L) {
                            // The pending seek is issued before onPrepared runs.
                            seekTo(pendingSeekPosition)
                        }
                        preparedListener?.onPrepared(this@ExoVideoPlayer)
                    } else {
                        seekCompleteListener?.onSeekComplete(this@ExoVideoPlayer)
                    }
                    val logger = Logger2.sink
                    logger.k("Player::")
                    logger.a { "STATE_READY" }
                }

                4 -> {
                    // Fires on every transition to state 4, not just the first.
                    completionListener?.onCompletion(this@ExoVideoPlayer)
                }
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            if (!events.contains(Player.EVENT_VIDEO_SIZE_CHANGED)) {
                events.contains(Player.EVENT_SURFACE_SIZE_CHANGED)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
        }

        override fun onTracksChanged(tracks: Tracks) {
            timedTextListener?.onTracksChanged(tracks)
        }

        override fun onRenderedFirstFrame() {
            val logger = Logger2.sink
            logger.k("Player::")
            logger.a { "onRenderedFirstFrame" }
        }

        override fun onPlayerError(error: PlaybackException) {
            val errorType = error.errorCode
            // The error code becomes the error type, and the extra is always 1.
            errorListener?.onError(this@ExoVideoPlayer, errorType, 1)
        }
    }
}
