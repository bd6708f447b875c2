package app.player

import android.content.Context
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.media3.common.PlaybackException
import free.video.downloader.converter.music.player.PlayerListenerHolder

/**
 * Wraps a player instance and forwards its events to the listeners held by PlayerListenerHolder.
 * With no player, every query below returns 0 or false.
 */
class ExoVideoPlayer(private val context: Context) : PlayerListenerHolder() {
    private var videoWidth = 1
    private var videoHeight = 1
    private var surface: Surface? = null
    private var player: G0.h0_2? = null
    private val listener = PlayerEventListener()
    private var volume = 1f
    private var started = false
    /**
     * Applied once, on the first ready state, and only if it is positive.
     */
    private var pendingSeekPosition = 0L

    /**
     * The surface is stored even while no player exists, and a null surface is passed on as null.
     */
    override fun setSurface(surface: Surface?) {
        this.surface = surface
        player?.v(surface)
    }

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        setSurface(surfaceHolder?.surface)
    }

    /**
     * Returns 0 when there is no player or when U is null.
     */
    override fun getDuration(): Int {
        player?.let {
            it.A()
            val videoFormat = it.U
            return videoFormat?.b ?: 0
        }
        return 0
    }

    override fun getVideoWidth(): Int {
        player?.let {
            it.A()
            val videoFormat = it.U
            return videoFormat?.a ?: 0
        }
        return 0
    }

    override fun getVideoHeight(): Int = videoHeight

    override fun getBufferPercentage(): Int = videoWidth

    fun isPlaying(): Boolean {
        // playback state 3 is the ready state
        return player?.let {
            // All three must hold: state 3, playWhenReady set, and d() returning 0.
            it.playbackState == 3 && it.playWhenReady && it.d() == 0
        } ?: false
    }

    override fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    /**
     * Does nothing when there is no player, when the index is -1, or when the index is not below
     * o() on a timeline where p() is false.
     */
    fun seekTo(ms: Long) {
        player?.let {
            val currentWindowIndex = it.e()
            it.A()
            if (currentWindowIndex != -1) {
                C0.a_2.b(currentWindowIndex >= 0)
                val timeline = it.W.a
                if (timeline.p() || currentWindowIndex < timeline.o()) {
                    it.s.i()
                    it.D++
                    if (it.isPlayingAd) {
                        C0.q_2.f("ExoPlayerImpl", "seekTo ignored because an ad is playing")
                        val playbackInfoUpdate = G0.n0_2.e_2(it.W)
                        playbackInfoUpdate.a(1)
                        val impl = it.k.a as G0.h0_2
                        impl.j.post(G0.M_2(0, impl, playbackInfoUpdate))
                        return
                    }
                    val playbackInfo = it.W
                    val state = playbackInfo.e
                    // ready or ended (with content) falls back to buffering while seeking
                    val maskedInfo = if (state == 3 || state == 4 && !timeline.p()) it.W.h(2) else playbackInfo
                    val oldWindowIndex = it.e()
                    val newInfo = it.m(maskedInfo, timeline, it.n(timeline, currentWindowIndex, ms))
                    val internalPlayer = it.l
                    val positionUs = C0.O_2.J(ms)
                    // The position is converted by J into positionUs. It is sent as message 3
                    // before y() publishes newInfo.
                    internalPlayer.h.obtainMessage(3, G0.n0_2.g_2(timeline, currentWindowIndex, positionUs)).b()
                    it.y(newInfo, 0, true, 1, it.i(newInfo), oldWindowIndex)
                }
            }
        }
    }

    private inner class PlayerEventListener : z0.t_2.c_2 {
        override fun a(videoSize: z0.E_2) {
            videoWidth = videoSize.a
            // Width divided by c, truncated to an Int. For example, a width of 1920 with c = 2.0
            // gives 960.
            videoHeight = (videoWidth / videoSize.c).toInt()
            onVideoSizeChangedListener?.onVideoSizeChanged(this@ExoVideoPlayer, videoSize.a, videoSize.b, videoWidth, videoHeight)
        }

        override fun h(playbackState: Int) {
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
                        onPreparedListener?.onPrepared(this@ExoVideoPlayer)
                        player?.let {
                            it.A()
                            // the value is read through the looper of the calling thread
                            val looperBoundValue = it.C
                            val looper = Looper.myLooper()
                            val value: Any? = if (looper == looperBoundValue.b.looper) {
                                looperBoundValue.d
                            } else {
                                // When the calling thread's looper is not b's, it must be a's
                                // looper or the check fails.
                                C0.a_2.f(looper == looperBoundValue.a.looper)
                                looperBoundValue.e
                            }
                            value as Int
                        }
                    } else {
                        onSeekCompleteListener?.onSeekComplete(this@ExoVideoPlayer)
                    }
                    val logger = qe.a_2.a
                    logger.k("Player::")
                    logger.a { "STATE_READY" }
                }

                4 -> {
                    // Fires on every transition to state 4, not just the first.
                    onCompletionListener?.onCompletion(this@ExoVideoPlayer)
                }
            }
        }

        override fun Q(player: G0.h0_2, events: z0.t_2.b_2) {
            val flags = events.a
            if (!flags.a.get(25)) {
                flags.a.get(24)
            }
        }

        override fun x(flag: Boolean) {
        }

        override fun l(tracks: z0.A_2) {
            onTimedTextListener?.onTracksChanged(tracks)
        }

        override fun onRenderedFirstFrame() {
            val logger = qe.a_2.a
            logger.k("Player::")
            logger.a { "onRenderedFirstFrame" }
        }

        override fun q(error: PlaybackException) {
            val errorType = error.a
            // The error's a value becomes the error type, and the extra is always 1.
            onErrorListener?.onError(this@ExoVideoPlayer, errorType, 1)
        }
    }
}
