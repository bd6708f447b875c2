/*
 * Hosts an ExoPlayer-backed video inside a FrameLayout, with a child render view (a texture view
 * by default) that receives the picture. A caller sets a video URI and, optionally, a separate
 * audio URI. setVideoUriWithOptions then calls openVideo. openVideo releases any earlier
 * ExoVideoPlayer, builds a new one wired to the delegate listeners, hands it to renderingDriver
 * and calls prepareMediaSource. prepareMediaSource builds a fresh ExoPlayer, merging video and
 * audio when both URIs are present, and prepares it. currentState and targetState track the
 * lifecycle: most commands and queries act on the player only once currentState has left idle and
 * preparing, and seeks made before then are held in seekWhenPrepared.
 */
package free.video.downloader.converter.music.player

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import com.google.common.collect.ImmutableList
import logging.Logger2
import app.player.DataSourceFactory
import app.player.DimensionListener
import app.player.ExoVideoPlayer
import app.player.VideoSizer
import app.player.RunnableDispatcher
import app.player.TimestampHolder
import timing.TimeKeeper
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * The init block replaces the render view at construction, so the view always starts with one
 * child texture view and no player.
 */
open class VideoPlayerView2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    var audioUri: Uri? = null
    /**
     * getDuration returns this value in place of the player's duration, but only while audioUri is
     * set and the value is above 0.
     */
    var externalDurationMs: Int = 0
    /**
     * seekTo tears the player down and reopens it only when this flag, isPlaybackStarted and the
     * caller's reopen argument are all true.
     */
    var isAutoPlayResumePending: Boolean = false
    var isPlaybackStarted: Boolean = false
    var isSeekInProgress: Boolean = false
    var videoUri: Uri? = null
    var renderingDriver: RenderView.RenderViewOwner? = null
    var exoPlayer: ExoVideoPlayer? = null
    var unusedIndex: Int = 0
    var unusedCount: Int = 0
    var renderSizeListener: DimensionListener? = null
    var playbackListener: VideoPlayer.OnCompletionListener? = null
    var readyListener: VideoPlayer.OnPreparedListener? = null
    var trackInfoListener: VideoPlayer.OnTimedTextListener? = null
    var playbackErrorListener: VideoPlayer.OnErrorListener? = null
    var bufferUpdateListener: VideoPlayer.OnInfoListener? = null
    var seekListener: VideoPlayer.OnSeekCompleteListener? = null
    var videoSizeChangeListener: VideoPlayer.OnVideoSizeChangedListener? = null
    /**
     * Holds a seek target in milliseconds that was requested while no playback state existed.
     * seekTo clears it to 0 once it can seek directly.
     */
    var seekWhenPrepared: Int = 0
    var videoSarNum: Int = 0
    var videoSarDen: Int = 0
    var playbackException: Exception? = null
    var errorCode: Int? = null
    var extraCode: Int? = null
    /**
     * Its lastTimestamp is copied into the player's pendingSeekPosition each time openVideo builds
     * a player. seekTo overwrites it before reopening.
     */
    var mediaOptions: TimestampHolder = TimestampHolder()
    @JvmField
    val allMimeTypes: ArrayList<String> = ArrayList()
    internal val exoPlayerListener: TracksListener = TracksListener(this)
    internal val audioSourceListener: VideoSizeDelegate = VideoSizeDelegate(this)
    internal val exoPlayerListener2: PlayerPreparedListener = PlayerPreparedListener(this)
    internal val exoPlayerListener3: CompletionListener = CompletionListener(this)
    internal val exoPlayerListener4: InfoDelegate = InfoDelegate(this)
    internal val exoPlayerListener5: NoOpListener = NoOpListener()
    val pendingRunnable: RunnableDispatcher = RunnableDispatcher(this, 0)
    internal val exoPlayerListener6: ErrorDialogListener = ErrorDialogListener(this)
    val trackNameProvider: TimeKeeper = TimeKeeper()
    internal val exoPlayerListener7: SeekCompleteDelegate = SeekCompleteDelegate(this)
    internal val renderCallback: SurfaceListener = SurfaceListener(this)
    /**
     * Starts as the first entry of aspectRatioModes and is reapplied to every new render view in
     * setRenderView.
     */
    var currentAspectRatio: Int = aspectRatioModes[0]
    val appContext: Context? = context.getApplicationContext()
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    /**
     * currentState records what the player is doing now. targetState records what was last asked
     * for, such as PLAYING after a start() that came before the player was ready.
     */
    var currentState: Int = STATE_IDLE
    var targetState: Int = STATE_IDLE
    internal var renderView: RenderView? = null

    init {
        // exoPlayer is still null here, so the texture branch skips attaching a player.
        setRender(RENDER_TEXTURE_VIEW)
        this.videoWidth = 0
        this.videoHeight = 0

        setFocusable(true)
        setFocusableInTouchMode(true)

        requestFocus()
        this.currentState = STATE_IDLE
        this.targetState = STATE_IDLE
    }

    /**
     * Does nothing when no player exists, so openVideo calls it only after assigning the new
     * ExoVideoPlayer.
     */
    private fun setDefaultOption(option: TimestampHolder) {
        val player = this.exoPlayer
        if (player != null) {
            player.pendingSeekPosition = option.lastTimestamp
        }
    }

    /**
     * Replaces the current render view. RENDER_NONE removes it. Any unknown value is only logged
     * and leaves the existing render view in place.
     */
    private fun setRender(render: Int) {
        when (render) {
            RENDER_NONE -> setRenderView(null)
            RENDER_SURFACE_VIEW -> {
                val surfaceView = SurfaceRenderView(context)
                val measureHelper = VideoSizer()
                WeakReference(surfaceView)
                surfaceView.measureHelper = measureHelper
                surfaceView.surfaceCallback = SurfaceRenderView.SurfaceCallback(surfaceView)
                surfaceView.getHolder().addCallback(surfaceView.surfaceCallback)
                surfaceView.getHolder().setType(0)
                setRenderView(surfaceView)
            }
            RENDER_TEXTURE_VIEW -> {
                val textureView = TextureRenderView(context)
                val measureHelper = VideoSizer()
                WeakReference(textureView)
                textureView.measureHelper = measureHelper
                textureView.surfaceCallback = TextureRenderView.SurfaceCallback(textureView)
                textureView.setSurfaceTextureListener(textureView.surfaceCallback)
                // renderSizeListener is read at callback time, so a listener set after this view
                // was built still receives size changes.
                textureView.setOnRenderSizeChangeListener(object : DimensionListener {
                    override fun onDimensionsChanged(width: Int, height: Int) {
                        renderSizeListener?.onDimensionsChanged(width, height)
                    }
                })
                // When a player already exists, as when openVideo re-enters, the new texture view
                // is attached to it at once. It also gets the player's current video size, sample
                // aspect ratio and the stored aspect ratio mode.
                val player = exoPlayer
                if (player != null) {
                    textureView.getSurfaceHolder().attachPlayer(player)
                    textureView.setVideoSize(player.getVideoWidth(), player.getVideoHeight())
                    textureView.setVideoSampleAspectRatio(player.getVideoSarNum(), player.getVideoSarDen())
                    textureView.setAspectRatio(currentAspectRatio)
                }
                setRenderView(textureView)
            }
            else -> {
                val log = Logger2.sink
                log.tag("Player::")
                log.info { "unsupported render: $render" }
            }
        }
    }

    /**
     * Sets video path.
     *
     * @param path the path of the video.
     */
    open fun setVideoPath(path: String?) {
        // Goes through setVideoURI with no options, which leads to setVideoUriWithOptions with a
        // null TimestampHolder.
        setVideoURI(Uri.parse(path))
    }

    /**
     * Sets video URI.
     *
     * @param uri the URI of the video.
     */
    open fun setVideoURI(uri: Uri) {
        setVideoUriWithOptions(uri, null)
    }

    @TargetApi(23)
    fun openVideo(options: TimestampHolder?) {
        if (this.videoUri == null || this.renderingDriver == null) {
            return
        }
        this.playbackException = null

        val am = this.appContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        var what = 1
        var extra = 0
        try {
            this.mediaOptions = options ?: TimestampHolder()
            // When a player already exists, a fresh texture view replaces the current one first.
            // setRenderView clears the old player's surface before the old player is released.
            if (this.exoPlayer != null) {
                setRender(RENDER_TEXTURE_VIEW)
            }
            // Passing false sets currentState to idle but keeps targetState, so a start()
            // requested earlier still stands after the reopen.
            release(false)
            val player = ExoVideoPlayer(context)
            this.exoPlayer = player
            // This must come after the assignment above, because setDefaultOption reads
            // this.exoPlayer.
            setDefaultOption(this.mediaOptions)
            player.preparedListener = this.exoPlayerListener2
            player.videoSizeChangedListener = this.audioSourceListener
            player.completionListener = this.exoPlayerListener3
            player.errorListener = this.exoPlayerListener6
            player.seekCompleteListener = this.exoPlayerListener7
            player.timedTextListener = this.exoPlayerListener
            val driver = this.renderingDriver
            if (driver == null) {
                player.setSurface(null)
            } else {
                driver.attachPlayer(player)
            }
            prepareMediaSource()
        } catch (ex: Exception) {
            this.playbackException = ex
            val log = Logger2.sink
            log.tag("Player::")
            log.error { "openVideo failed: $ex" }
            this.currentState = STATE_ERROR
            this.targetState = STATE_ERROR
            if (ex is IllegalStateException) {
                extra = 1234
                what = -1004
            }

            this.exoPlayerListener6.onError(this.exoPlayer, what, extra)
        }
    }

    fun adjustRenderViewOffset() {
        val videoHeight = getHeight()
        val wm = renderView?.getView()
        val viewHeight = if (wm != null) wm.getHeight() else 0
        if (videoHeight <= 0 || viewHeight <= 0) {
            return
        }

        val top = (videoHeight - viewHeight) / 2
        if (top < 0) {
            val density = Resources.getSystem().getDisplayMetrics().density
            return
        }

        val density = Resources.getSystem().getDisplayMetrics().density
    }

    /**
     * The speed is stored on the wrapper as well as applied to the live player, so
     * prepareMediaSource carries it into each new ExoPlayer it builds.
     */
    open fun setSpeed(speed: Float) {
        val player = this.exoPlayer
        if (player != null) {
            player.speed = speed
            val param = PlaybackParameters(speed)
            player.player?.setPlaybackParameters(param)
        }
    }

    /**
     * Returns 0 outside a playback state; otherwise the player's Long position is narrowed to Int.
     */
    open fun getCurrentPosition(): Int {
        if (isInPlaybackState()) {
            return (exoPlayer?.getCurrentPosition() ?: 0L).toInt()
        }
        return 0
    }

    fun getAllMimeTypes(): List<String> {
        return allMimeTypes
    }

    fun getException(): Throwable? {
        return playbackException
    }

    /**
     * Takes one of three paths. With reopen true and both flags set, it releases everything and
     * reopens at msec through mediaOptions.lastTimestamp. In a playback state it seeks at once.
     * Otherwise it stores msec, so seekTo(5000, false) during preparing leaves seekWhenPrepared at
     * 5000.
     */
    fun seekTo(msec: Int, reopen: Boolean) {
        if (this.isPlaybackStarted && this.isAutoPlayResumePending && reopen) {
            this.removeCallbacks(this.pendingRunnable)
            this.isSeekInProgress = false
            // release(true) also resets targetState to idle, so a pending play request does not
            // survive this reopen.
            release(true)
            val options = this.mediaOptions
            options.lastTimestamp = msec.toLong()
            openVideo(options)

            this.isSeekInProgress = false
            return
        }
        if (this.isInPlaybackState()) {
            System.currentTimeMillis()
            this.exoPlayer?.seekTo(msec.toLong())
            this.seekWhenPrepared = 0
        } else {
            this.seekWhenPrepared = msec
        }
    }

    open fun getAudioSessionId(): Int {
        return 0
    }

    open fun getBufferPercentage(): Int {
        return 0
    }

    val hasPlaySuccess: Boolean
        get() = this.isPlaybackStarted

    /**
     * Reports 1.0f when no player exists, matching the speed that release resets to.
     */
    open val speed: Float
        get() {
            val player = this.exoPlayer
            if (player != null) {
                return player.speed
            }
            return 1.0f
        }

    fun isPlaybackCompleted(): Boolean {
        // A missing player counts as not playing, so only the completed state is then required.
        return this.currentState == STATE_PLAYBACK_COMPLETED && this.exoPlayer?.isPlaying() != true
    }

    fun isPlaying(): Boolean {
        if (isInPlaybackState()) {
            return this.exoPlayer?.isPlaying() == true
        }
        return false
    }

    /**
     * True for every state other than idle and preparing, as long as a player object exists. That
     * includes STATE_ERROR, playing, paused and completed.
     */
    fun isInPlaybackState(): Boolean {
        if (this.exoPlayer == null) {
            return false
        }

        return (this.currentState != STATE_IDLE)
                && (this.currentState != STATE_PREPARING)
    }

    /**
     * Releases the underlying ExoPlayer and resets the wrapper's surface, speed and started flag.
     * Audio focus is abandoned only when a player existed. exoPlayer is nulled in every case, and
     * targetState is reset only when releaseObject is true.
     */
    fun release(releaseObject: Boolean) {
        val log = Logger2.sink
        log.tag("Player::")
        log.info { "release" }
        val player = this.exoPlayer
        if (player != null) {
            player.started = false
            player.player?.release()
            player.player = null
            player.videoSurface = null
            player.speed = 1.0f
            player.started = false

            this.currentState = STATE_IDLE
            if (releaseObject) {
                this.targetState = STATE_IDLE
            }

            val am =
                this.appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            am?.abandonAudioFocus(null)
        }
        this.exoPlayer = null
    }

    /**
     * targetState becomes PLAYING even when nothing can play yet. currentState changes only in a
     * playback state.
     */
    open fun start() {
        val log = Logger2.sink
        log.tag("Player::")
        log.debug { "start" }
        if (this.isInPlaybackState()) {
            val exo = this.exoPlayer?.player
            if (exo != null) {
                exo.play()
            }
            this.currentState = STATE_PLAYING
        }
        this.targetState = STATE_PLAYING
    }

    /**
     * currentState moves to PAUSED only if the player was actually playing. targetState is set
     * regardless.
     */
    open fun pause() {
        if (this.isInPlaybackState()) {
            val player = this.exoPlayer
            if (player != null && player.isPlaying()) {
                val exo = this.exoPlayer?.player
                if (exo != null) {
                    exo.pause()
                }
                this.currentState = STATE_PAUSED
            }
        }
        this.targetState = STATE_PAUSED
    }

    /**
     * Returns -1 outside a playback state or when the duration is unknown. While an ad plays it
     * reports the ad's length; otherwise it reports the current window's length. For example, a
     * durationUs of 12,345,678 gives 12345 ms.
     */
    open fun getDuration(): Int {
        if (!isInPlaybackState()) {
            return -1
        }

        if (this.audioUri != null && this.externalDurationMs > 0) {
            return externalDurationMs
        }
        var duration = 0L
        val exo = exoPlayer?.player
        if (exo != null) {
            val period = Timeline.Period()
            if (exo.isPlayingAd()) {
                // Duration of the ad currently playing
                exo.getCurrentTimeline().getPeriod(exo.getCurrentPeriodIndex(), period)
                duration = Util.usToMs(period.getAdDurationUs(exo.getCurrentAdGroupIndex(), exo.getCurrentAdIndexInAdGroup()))
            } else {
                val timeline = exo.getCurrentTimeline()
                // An empty timeline, or a window whose durationUs is TIME_UNSET (usToMs passes
                // that through), ends as -1 below.
                duration = if (timeline.isEmpty()) {
                    C.TIME_UNSET
                } else {
                    Util.usToMs(timeline.getWindow(exo.getCurrentMediaItemIndex(), Timeline.Window(), 0L).durationUs)
                }
            }
        }
        return if (duration == C.TIME_UNSET) -1 else duration.toInt()
    }

    open fun setOnTrackChangeListener(l: VideoPlayer.OnTimedTextListener) {
        this.trackInfoListener = l
    }

    /**
     * Sets the audio track to play along with the video.
     *
     * @param audioPath the path of the audio.
     */
    fun setAudioPath(audioPath: String?) {
        // The field is cleared first, so a blank or unparsable path leaves no audio track;
        // runCatching swallows parse failures. The value takes effect only at the next
        // prepareMediaSource.
        audioUri = null
        if (audioPath.isNullOrBlank()) {
            return
        }
        runCatching {
            val playerAudioUri = Uri.parse(audioPath)
            setAudioUri(playerAudioUri)
        }
    }

    fun setAudioUri(audioUri: Uri?) {
        this.audioUri = audioUri
    }

    fun setExternalDurationMillis(ms: Int) {
        this.externalDurationMs = ms
    }

    /**
     * Stores the URI, takes the start position from options.lastTimestamp narrowed to Int (0 when
     * options is null) and opens the player immediately. Any audio URI must therefore be set
     * before this call.
     */
    open fun setVideoUriWithOptions(uri: Uri?, options: TimestampHolder?) {
        this.videoUri = uri
        seekWhenPrepared = ((options?.lastTimestamp) ?: 0L).toInt()
        mediaOptions = (options ?: TimestampHolder())
        openVideo(mediaOptions)
        requestLayout()
        invalidate()
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun prepareMediaSource() {
        val player = exoPlayer ?: return
        val scheme = this.videoUri?.scheme

        val currentVideoUri = videoUri
        val currentAudioUri = audioUri
        if (currentVideoUri != null && currentAudioUri != null) {
            // Separate video and audio tracks are merged into one source
            val dsf: DataSource.Factory =
                if (URLUtil.isContentUrl(currentVideoUri.toString())) {
                    DataSourceFactory(this)
                } else {
                    FileDataSource.Factory()
                }
            val extr = DefaultExtractorsFactory()
            val extractorFactory = ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(extr) }
            val mssf = DefaultLoadErrorHandlingPolicy()
            val video = MediaItem.fromUri(videoUri!!)
            val drm = DrmSessionManager.DRM_UNSUPPORTED

            val videoSrc = ProgressiveMediaSource.Factory(
                dsf, extractorFactory, { drm }, mssf, ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES
            ).createMediaSource(video)

            val audioPath = audioUri!!
            val adsf: DataSource.Factory =
                if (URLUtil.isContentUrl(audioPath.toString())) {
                    DataSourceFactory(this)
                } else {
                    FileDataSource.Factory()
                }
            val aextr = DefaultExtractorsFactory()
            val audioExtractorFactory = ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(aextr) }
            val amssf = DefaultLoadErrorHandlingPolicy()
            val audio = MediaItem.fromUri(audioUri!!)
            val audioDrm = DrmSessionManager.DRM_UNSUPPORTED
            val audioSrc = ProgressiveMediaSource.Factory(
                adsf, audioExtractorFactory, { audioDrm }, amssf, ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES
            ).createMediaSource(audio)

            val log = Logger2.sink
            log.tag("Player::")
            log.debug { "audioUri and videoUri" }

            // The true argument makes the merge adjust period time offsets so the video and audio
            // timelines line up.
            val mediaSource = MergingMediaSource(true, videoSrc, audioSrc)
            player.started = false
            // The previous underlying player is released before its replacement is assigned to the
            // wrapper.
            player.player?.release()

            val builder = ExoPlayer.Builder(player.context)
            val player1 = builder.build()
            player1.setMediaSources(Collections.singletonList<MediaSource>(mediaSource))
            // PREVIOUS_SYNC makes seeks land on the sync frame at or before the requested
            // position.
            player1.setSeekParameters(SeekParameters.PREVIOUS_SYNC)
            // Speed, surface and event listener come from the wrapper, so they carry over each
            // time the underlying player is replaced.
            player1.setPlaybackParameters(PlaybackParameters(player.speed))
            player1.setVideoSurface(player.videoSurface)
            player1.addListener(player.eventListener)
            player.player = player1
        } else if (currentVideoUri != null) {
            player.started = false
            player.player?.release()

            val builder = ExoPlayer.Builder(player.context)
            val player1 = builder.build()
            val mediaItems = ImmutableList.of(MediaItem.fromUri(currentVideoUri))
            val sources = ArrayList<MediaSource>()
            for (index in 0 until mediaItems.size) {
                val mediaItem = mediaItems.get(index) as MediaItem
                sources.add(DefaultMediaSourceFactory(player.context).createMediaSource(mediaItem))
            }
            player1.setMediaSources(sources)
            player1.setSeekParameters(SeekParameters.PREVIOUS_SYNC)
            player1.setPlaybackParameters(PlaybackParameters(player.speed))
            player1.setVideoSurface(player.videoSurface)
            player1.addListener(player.eventListener)
            player.player = player1
        }
        System.currentTimeMillis()

        // Prepare the player if it is still idle
        val exo = player.player
        if (exo != null) {
            // prepare() runs only from the idle playback state, so a player that is already
            // preparing or ready is not prepared again.
            if (exo.getPlaybackState() == Player.STATE_IDLE) {
                exo.prepare()
            }
        }
        // Queries that check isInPlaybackState return their defaults while the state stays
        // PREPARING.
        this.currentState = STATE_PREPARING
    }

    private fun setRenderView(newRenderView: RenderView?) {
        // The player's surface is cleared before the old view is removed, so the player never
        // keeps rendering into a detached view.
        exoPlayer?.setSurface(null)

        val oldView = this.renderView?.getView()
        this.renderView?.removeCallback(renderCallback)
        this.renderView = null
        if (oldView != null) {
            this.removeView(oldView)
        }

        if (newRenderView == null) {
            return
        }

        this.renderView = newRenderView
        newRenderView.setAspectRatio(this.currentAspectRatio)
        // Stored video size and sample aspect ratio are reapplied only when both numbers are
        // positive, so a view created before any video is known keeps its own defaults.
        if ((this.videoWidth > 0) && (this.videoHeight > 0)) {
            newRenderView.setVideoSize(this.videoWidth, this.videoHeight)
        }
        if ((this.videoSarNum > 0) && (this.videoSarDen > 0)) {
            newRenderView.setVideoSampleAspectRatio(this.videoSarNum, this.videoSarDen)
        }
        val view = renderView?.getView()
        if (view != null) {
            // The render view is wrapped to its content and centered within this FrameLayout.
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            view.setLayoutParams(params)
            addView(view)
        }
        renderView?.addCallback(renderCallback)
        renderView?.setVideoRotation(0)

        // Posting defers the offset adjustment until the new view has been laid out and has a
        // height.
        renderView?.getView()?.post { adjustRenderViewOffset() }
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back, volume, menu and call keys always go to super, so the system keeps handling them.
        val isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL
        if (isInPlaybackState() && isKeyCodeSupported) {
            // Play/pause and headset hook toggle playback based on the player's current state.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (exoPlayer?.isPlaying() == true) {
                    pause()
                    return true
                }
                start()
                return true
            }
            // Play, stop and pause are consumed even when they change nothing, such as play while
            // already playing.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                val player = exoPlayer
                if (player != null && !player.isPlaying()) {
                    start()
                }
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (exoPlayer?.isPlaying() == true) {
                    pause()
                }
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Set aspect ratio.
     *
     * @param aspectRatio  Aspect ratio mode of the render view.
     */
    fun setAspectRatio(aspectRatio: Int) {
        // The mode is stored so render views created later also receive it.
        this.currentAspectRatio = aspectRatio
        this.renderView?.setAspectRatio(aspectRatio)
    }

    /**
     * Registers a callback to be invoked when the media source is ready for playback.
     *
     * @param l The callback that will be run
     */
    open fun setOnPreparedListener(l: VideoPlayer.OnPreparedListener?) {
        this.readyListener = l
    }

    /**
     * Set callback to be invoked when the render size has changed.
     */
    fun setOnRenderSizeChangeListener(l: DimensionListener?) {
        this.renderSizeListener = l
    }

    /**
     * Register a callback to be invoked when a media source has completed playing and
     * reached the end of the stream.
     *
     * @param l The callback that will be run
     */
    open fun setOnCompletionListener(l: VideoPlayer.OnCompletionListener?) {
        this.playbackListener = l
    }

    /**
     * Register a callback to be invoked when an error occurs during
     * playback or setup.
     *
     * @param l The callback that will be run
     */
    open fun setOnErrorListener(l: VideoPlayer.OnErrorListener?) {
        this.playbackErrorListener = l
    }

    open fun setOnVideoSizeChangedListener(l: VideoPlayer.OnVideoSizeChangedListener) {
        this.videoSizeChangeListener = l
    }

    /**
     * Registers a callback to be invoked when an informational event
     * occurs during playback or setup.
     *
     * @param l The callback that will be run
     */
    open fun setOnInfoListener(l: VideoPlayer.OnInfoListener?) {
        this.bufferUpdateListener = l
    }

    open fun setOnMediaEventListener(l: VideoPlayer.OnMediaEventListener?) {
        // Not supported
    }

    /**
     * Register a callback to be invoked when a seek operation has completed.
     *
     * @param l The callback that will be run
     */
    fun setOnSeekCompleteListener(l: VideoPlayer.OnSeekCompleteListener?) {
        this.seekListener = l
    }

    companion object {
        @JvmField
        val aspectRatioModes = intArrayOf(0, 1, 2, 4, 5, 6)

        /**
         * currentState and targetState take these values. isInPlaybackState treats only IDLE and
         * PREPARING as not ready.
         */
        private val STATE_ERROR = -1
        private val STATE_IDLE = 0
        private val STATE_PREPARING = 1
        private val STATE_PLAYING = 3
        private val STATE_PAUSED = 4
        private val STATE_PLAYBACK_COMPLETED = 5

        /**
         * These select the branch in setRender; the view always builds the texture variant itself.
         */
        private val RENDER_NONE = 0
        private val RENDER_SURFACE_VIEW = 1
        private val RENDER_TEXTURE_VIEW = 2
    }
}
