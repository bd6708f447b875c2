package free.video.downloader.converter.music.player

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.util.Util
import app.anr.TaskInvoker
import app.base.BaseActivity
import app.databinding.LottieTextBaseBinding
import app.databinding.PlayerControlsBinding2
import app.media.model.MediaInfo
import app.media3.PlaybackLauncher
import app.player.ActionFunction
import app.player.BackPressCallback
import app.player.ClickDispatcher
import app.player.ClickDispatcher2
import app.player.ClickHandler
import app.player.ClickRouter
import app.player.DispatchFunction
import app.player.GestureListener
import app.player.IapClickRouter
import app.player.LazyHolder
import app.player.PlayCacheCoroutine
import app.player.PlayVideoFromShareContinuation
import app.player.PlayerLayoutHelper
import app.player.RetryPlayingVideo
import app.player.SeekBarListener
import app.player.SeekWhenDownloaded
import app.player.ShareTitleResolver
import app.player.SiteEventLogger
import app.player.SpeedOrShareHandler
import app.player.SpeedSetter
import app.player.SystemUiListener
import app.player.ViewClickHandler
import app.player.showPlayerGuide
import app.speed.BaseSpeedSheet
import app.speed.SpeedDialogFragment
import app.tasks.UiTask
import app.util3.EventAgent
import app.util3.UrlClassifier
import app.webdownload.TaskCallback
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.zalsabex.android.base.constant.EventConstants
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import java.io.File
import kotlin.jvm.internal.Ref
import free.video.downloader.converter.music.R

/**
 * Full-screen player for downloads, files still downloading and shared media. Playback runs in
 * [PlayerControlsBinding2.videoView]; this screen drives it and its controls.
 */
class VidmaVideoActivity : BaseActivity() {

    lateinit var binding: PlayerControlsBinding2

    val playerViewModel: PlayerViewModel by viewModels()

    /** Formats the time labels. */
    private val layoutHelper: PlayerLayoutHelper by viewModels()

    /** The media this screen was opened with. */
    @JvmField
    var currentMediaInfo: MediaInfo? = null

    val mediaInfo: MediaInfo? get() = currentMediaInfo
    val videoInfo: MediaInfo? get() = currentMediaInfo
    val videoItem: MediaInfo? get() = currentMediaInfo

    /** The media last loaded into the view; set by [UiTask]. */
    var currentMedia: MediaInfo? = null

    /** The prepared player, null before prepare and after release; gestures work only with one. */
    var player: VideoPlayer? = null
        set(value) {
            field = value
            binding.videoView.gestureEnable = value != null
        }

    /** 1001 refreshes the progress, 1002 hides the controls, 1003 ends a long-press speed-up. */
    val uiHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_PROGRESS -> updateProgress()
            MSG_HIDE_CONTROLS -> setControlsVisible(false)
            MSG_RESTORE_SPEED -> if (pendingFinish) {
                pendingFinish = false
                binding.videoView.setSpeed(playbackSpeed)
            }
        }
        true
    }

    var controlsVisible = false
        private set

    /** True while the screen is locked: gestures are off and a tap only shows the lock button. */
    var autoResume = false

    /** True while a long press plays at 2x; [playbackSpeed] holds the speed to return to. */
    var pendingFinish = false
    var playbackSpeed = 1f

    /** Whether a newly loaded media starts where it was left. */
    var resumeAtBreakpoint = true

    /** Whether the orientation follows the sensor; false fits it to the prepared video. */
    var autoRotate = true
        set(value) {
            field = value
            requestedOrientation = if (value) ActivityInfo.SCREEN_ORIENTATION_SENSOR else videoOrientation()
        }

    /** Start playback once the running seek completes. */
    var pdfUtils = false

    /** Guide step shown, counted from [DEFAULT_STATE]. */
    var playerState = DEFAULT_STATE
    var guideShown = false

    /** Set once the first-run guide check has run. */
    var dataLoaded = false

    /** The media is a download still being written; cleared when it completes. */
    var downloadingMode = false

    /** The media was still downloading when it was opened, so errors may rebuild the source. */
    var recycleFactory = false

    /** The success event and the partial-failure event are each sent once. */
    var textTracks = false
    var recycleLock = false

    /** Retry after the end of the downloaded data, and rebuild after an error. */
    var recyclePool: Job? = null
    var selectedIds: Job? = null

    /** Seek that waits for the download, and the job following the download's progress. */
    var seekJob: Job? = null
    var downloadJob: Job? = null

    /** Parsed HLS media playlist of a cached m3u8 still downloading. */
    var hlsPlaylist: Any? = null

    /** Bytes of the video and audio files on disk at the last source rebuild. */
    var videoPeerSize = 0L
    var audioPeerSize = 0L

    @JvmField
    var settingDialog: BaseSpeedSheet? = null

    /** Aspect-ratio modes of the video view; each new media starts with the first. */
    private val aspectModes = AspectConfig(VideoPlayerView2.aspectRatioModes)

    /** Duration and seek range come from the player, unless the media carries its duration. */
    val showTimeInfo: Boolean
        get() = (currentMedia?.trackNumber ?: 0) <= 0

    /** Position kept across a release, for a rebuilt source. */
    private var lastPosition = 0
    private var playingBeforePause = false
    private var playRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LAYOUT_PLAYER)
        PlayerLayoutHelper.setImmersiveMode(window, true)
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiListener(this))
        PlayerLayoutHelper.applyInsetsToControls(this, binding)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

        val videoView = binding.videoView
        videoView.setOnPreparedListener(PreparedListener(this))
        videoView.setOnErrorListener(PlayerErrorListener(this, videoView))
        videoView.setOnSeekCompleteListener(SeekCompleteListener(this))
        videoView.setOnVideoSizeChangedListener(VideoSizeListener(this))
        videoView.setOnCompletionListener { onPlaybackCompleted() }
        videoView.setOnClickListener(ViewClickHandler(this, 0))
        videoView.setGestureTapController(GestureListener(this, videoView))

        binding.buttonPlay.setOnClickListener(ClickRouter(this, 0))
        binding.buttonPrev.setOnClickListener(ClickDispatcher2(this, 0))
        binding.buttonNext.setOnClickListener(ClickHandler(this, 0))
        binding.buttonLock.setOnClickListener(IapClickRouter(this, 0))
        binding.buttonSpeed.setOnClickListener { showSpeedSetting() }
        binding.buttonRotate.setOnClickListener { toggleOrientation() }
        binding.textTitle.setOnClickListener(ClickDispatcher(this, 0))
        binding.layoutInfo.setOnClickListener { ActionFunction(this, 0).invoke(it) }
        binding.seekBarProgress.setOnSeekBarChangeListener(SeekBarListener(this))

        if (!dataLoaded) showPlayerGuide(this)
        openFromIntent(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        releasePlayer()
        openFromIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (playingBeforePause && !guideShown) startPlayback(tag = "resume")
    }

    override fun onPause() {
        super.onPause()
        playingBeforePause = playRequested
        pausePlayback(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        hideSettingPanel()
        PlayerLayoutHelper.applyInsetsToControls(this, binding)
    }

    override fun onDestroy() {
        if (isFinishing) {
            EventAgent.logEventWithBundle(Bundle().also { DispatchFunction(this, 0).invoke(it) }, EventConstants.A1_11_PLAYER_EXIT)
        }
        uiHandler.removeCallbacksAndMessages(null)
        releasePlayer()
        super.onDestroy()
    }

    /** A VIEW/SEND intent plays the shared file; otherwise the extras of [createIntent] are read. */
    private fun openFromIntent(newIntent: Intent?) {
        val source = newIntent ?: intent
        if (PlayerLayoutHelper.hasMediaIntent(source)) {
            lifecycleScope.launch { PlayVideoFromShareContinuation(this@VidmaVideoActivity).run() }
            return
        }
        val info = IntentCompat.getParcelableExtra(source, EXTRA_MEDIA_INFO, MediaInfo::class.java)
        if (info == null) {
            finish()
            return
        }
        playerViewModel.from = source.getStringExtra(EXTRA_FROM) ?: ""
        binding.videoView.setChannel(source.getStringExtra(EXTRA_FROM_CHANNEL) ?: "")
        openMedia(info, source.getLongExtra(EXTRA_TASK_ID, -1L))
    }

    /** Plays the uri of a VIEW or SEND intent ([newIntent], or the current one when null). */
    suspend fun playVideoFromShare(newIntent: Intent?) {
        val source = newIntent ?: intent
        val uri = when (source.action) {
            Intent.ACTION_VIEW -> source.data
            Intent.ACTION_SEND -> IntentCompat.getParcelableExtra(source, Intent.EXTRA_STREAM, Uri::class.java)
            else -> null
        }
        if (uri == null) {
            finish()
            return
        }
        val uriRef = Ref.ObjectRef<Uri>().apply { element = uri }
        val title = withContext(Dispatchers.IO) { ShareTitleResolver(this@VidmaVideoActivity, uriRef).resolve() }
        val info = MediaInfo().apply {
            this.title = title
            isPlayable = false
            contentUri = uri
            mediaKey = uri.toString()
        }
        playerViewModel.from = FROM_SHARE
        openMedia(info, -1L)
    }

    private fun openMedia(info: MediaInfo, taskId: Long) {
        // Jobs of a previous media must not act on this one.
        downloadJob?.cancel()
        seekJob?.cancel()
        hlsPlaylist = null
        currentMediaInfo = info
        val task = if (taskId < 0) null else NovaDownloader.getAllTaskList().find { it.taskId == taskId }
        downloadingMode = task != null && !task.isComplete
        recycleFactory = downloadingMode
        binding.videoView.setDownloading(downloadingMode)
        if (info.trackNumber > 0) {
            binding.seekBarProgress.max = info.trackNumber
            binding.textDuration.text = layoutHelper.formatTime(info.trackNumber)
        }
        EventAgent.logEventWithBundle(Bundle().also { SiteEventLogger(info, this).invoke(it) }, EventConstants.A1_11_PLAYER_PAGE_SHOW)
        if (downloadingMode) followDownload(info)
        UiTask(1, this, info).run()
    }

    /** Follows the download behind the media, and reads the playlist of a cached m3u8. */
    private fun followDownload(info: MediaInfo) {
        EventAgent.logEventWithBundle(
            bundleOf("site" to UrlClassifier.extractHost(info.artist)),
            EventConstants.PLAY_CACHING_VIDEO
        )
        val callback = TaskCallback(info, this, 1)
        downloadJob = lifecycleScope.launch {
            NovaDownloader.singleDataChanged.asFlow().collect { callback(it) }
        }
        val uri = info.contentUri
        if (uri != null && isPlayM3u8Uri(uri)) {
            lifecycleScope.launch(Dispatchers.IO) { PlayCacheCoroutine(uri, this@VidmaVideoActivity).start() }
        }
    }

    /** At the end of the data: retry while the download runs, else show the finished state. */
    private fun onPlaybackCompleted() {
        if (downloadingMode) {
            val taskId = currentMediaInfo?.durationMs
            val task = NovaDownloader.getAllTaskList().find { it.taskId == taskId }
            if (task != null && (task.isRunning || task.isWaiting)) {
                Logger2.debug { "retryPlayingVideo" }
                recyclePool?.cancel()
                recyclePool = lifecycleScope.launch { RetryPlayingVideo(this@VidmaVideoActivity).retry() }
                return
            }
            Logger2.debug { "task:$taskId is not in downloading, needn't to retry" }
        }
        updatePlayState(false)
        setControlsVisible(true)
        forgetPosition()
    }

    /** Rebuilds the source of a growing file at the last position, once more data may be there. */
    suspend fun resetVideoSource() {
        delay(RESET_DELAY_MS)
        val info = currentMediaInfo ?: return
        videoPeerSize = info.contentUri?.path?.let { File(it).length() } ?: 0L
        audioPeerSize = info.artworkUri?.path?.let { File(it).length() } ?: 0L
        Logger2.debug { "peerSize=$videoPeerSize, audiPeerSize=$audioPeerSize" }
        showLoadingView()
        binding.videoView.setStartTimeMs(lastPosition.toLong())
        val uri = info.contentUri
        if (uri != null) binding.videoView.setVideoURI(uri) else binding.videoView.setVideoPath(info.mediaKey)
    }

    fun startPlayback(tag: String) {
        Logger2.debug { "startPlayback: $tag" }
        binding.videoView.start()
        updatePlayState(true)
        uiHandler.removeMessages(MSG_PROGRESS)
        uiHandler.sendEmptyMessage(MSG_PROGRESS)
    }

    fun togglePlayPause() {
        if (binding.videoView.isPlaying()) pausePlayback(this) else startPlayback(tag = "click")
    }

    /** Shows the play state on the play button and keeps the screen on while playing. */
    fun updatePlayState(playing: Boolean) {
        playRequested = playing
        binding.buttonPlay.isSelected = playing
        if (playing) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** Releases the view's player, keeping the position; [clearTarget] also drops the play request. */
    fun releasePlayer(clearTarget: Boolean = true) {
        if (player != null) {
            lastPosition = binding.videoView.getCurrentPosition()
            savePosition()
        }
        uiHandler.removeMessages(MSG_PROGRESS)
        binding.videoView.release(clearTarget)
        player = null
        updatePlayState(false)
    }

    fun seekForward(forcePlay: Boolean) = seekBy(SEEK_STEP_MS, forcePlay)

    fun seekBackward(forcePlay: Boolean) = seekBy(-SEEK_STEP_MS, forcePlay)

    private fun seekBy(delta: Int, forcePlay: Boolean) {
        val duration = binding.videoView.getDuration()
        if (duration <= 0) return
        pdfUtils = forcePlay
        seekTo((binding.videoView.getCurrentPosition() + delta).coerceIn(0, duration), true)
    }

    /**
     * Moves to [position] ms. A [committed] seek into a file still downloading waits for the file
     * to have data; any other seek goes to the view at once.
     */
    fun seekTo(position: Int, committed: Boolean) {
        binding.seekBarProgress.progress = position
        binding.textCurrentTime.text = layoutHelper.formatTime(position)
        val path = currentMediaInfo?.mediaKey
        if (committed && downloadingMode && path != null) {
            Logger2.debug { "seekTo downloadingPath=$path" }
            EventAgent.logEventWithBundle(Bundle(), EventConstants.PLAY_CACHING_SEEK_JOB)
            seekJob?.cancel()
            seekJob = lifecycleScope.launch(Dispatchers.IO) {
                with(SeekWhenDownloaded(this@VidmaVideoActivity, path, position)) { seekWhenReady() }
            }
            return
        }
        binding.videoView.seekTo(position, committed)
    }

    /** Restarts the timer that hides the controls. */
    fun scheduleHideControls() {
        uiHandler.removeMessages(MSG_HIDE_CONTROLS)
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS)
    }

    /** While [holding] (a gesture seek is dragging) the controls stay; after it they hide again. */
    fun setControlsLayout(holding: Boolean) {
        if (holding) uiHandler.removeMessages(MSG_HIDE_CONTROLS) else scheduleHideControls()
    }

    /** Shows or hides the bars; when locked only the lock button. The system bars go with them. */
    fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        val barsVisibility = if (visible && !autoResume) View.VISIBLE else View.GONE
        binding.layoutBottom.visibility = barsVisibility
        binding.layoutProgress.visibility = barsVisibility
        binding.controlsBar.visibility = barsVisibility
        binding.buttonLock.visibility = if (visible) View.VISIBLE else View.GONE
        PlayerLayoutHelper.setImmersiveMode(window, !visible)
        if (visible) {
            updateProgress()
            scheduleHideControls()
        } else {
            uiHandler.removeMessages(MSG_HIDE_CONTROLS)
        }
    }

    /** The user pulled the system bars in: bring the controls with them. */
    fun onSystemUiShown() {
        if (!controlsVisible) setControlsVisible(true)
    }

    fun toggleLock() {
        autoResume = !autoResume
        binding.videoView.gestureLocked = autoResume
        binding.buttonLock.isSelected = autoResume
        setControlsVisible(true)
    }

    /** Closes the landscape speed panel; false when it was not open. */
    fun hideSettingPanel(): Boolean {
        val panel = binding.settingsPanel
        if (panel.visibility != View.VISIBLE) return false
        panel.removeAllViews()
        panel.visibility = View.GONE
        scheduleHideControls()
        return true
    }

    /** Speed ruler: a side panel in landscape, a bottom sheet in portrait. */
    private fun showSpeedSetting() {
        EventAgent.logEventWithBundle(Bundle(), EventConstants.ALL_PLAYER_SPEED_CLICK)
        uiHandler.removeMessages(MSG_HIDE_CONTROLS)
        val speed = binding.videoView.speed
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setControlsVisible(false)
            SettingLandscapeLayout.showSpeedPreview(binding.settingsPanel, speed, SpeedSetter(this))
            return
        }
        val sheet = SpeedDialogFragment()
        sheet.arguments = bundleOf("current_speed" to speed)
        sheet.speedUpdater = SpeedOrShareHandler(this, 0)
        sheet.onDismissCallback = TaskInvoker(this, 1)
        settingDialog = sheet
        sheet.show(supportFragmentManager, "speed")
    }

    private fun toggleOrientation() {
        EventAgent.logEventWithBundle(Bundle(), EventConstants.ALL_PLAYER_ROTATE_SCREEN)
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        requestedOrientation = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        scheduleHideControls()
    }

    private fun videoOrientation(): Int {
        val p = player ?: return ActivityInfo.SCREEN_ORIENTATION_SENSOR
        return if (p.getVideoWidth() > p.getVideoHeight()) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    fun aspectConfig(): AspectConfig = aspectModes

    fun showLoadingView() {
        binding.progressLoading.visibility = View.VISIBLE
    }

    fun hideLoadingView() {
        binding.progressLoading.visibility = View.GONE
    }

    /** Takes the duration and the seek range from the prepared player. */
    fun normalizeTrackInfo(player: VideoPlayer) {
        val duration = player.getDuration()
        if (duration <= 0) return
        binding.seekBarProgress.max = duration
        binding.textDuration.text = layoutHelper.formatTime(duration)
    }

    /** Moves the seek bar and the time labels; repeats every 500 ms while playback is on. */
    private fun updateProgress() {
        val videoView = binding.videoView
        val position = videoView.getCurrentPosition()
        if (showTimeInfo) {
            val duration = videoView.getDuration()
            if (duration > 0) {
                binding.seekBarProgress.max = duration
                binding.textDuration.text = layoutHelper.formatTime(duration)
            }
        }
        if (player != null) lastPosition = position
        binding.seekBarProgress.progress = position
        binding.textCurrentTime.text = layoutHelper.formatTime(position)
        uiHandler.removeMessages(MSG_PROGRESS)
        if (playRequested) uiHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL_MS)
    }

    /** Stores the position under the media key, where [UiTask] reads it back. */
    private fun savePosition() {
        val key = currentMedia?.mediaKey
        if (key.isNullOrEmpty()) return
        val prefs = LazyHolder.lazyValue.value as SharedPreferences? ?: return
        prefs.edit { putLong(key, lastPosition.toLong()) }
    }

    /** A media played to the end starts from the beginning next time. */
    private fun forgetPosition() {
        val key = currentMedia?.mediaKey
        if (key.isNullOrEmpty()) return
        val prefs = LazyHolder.lazyValue.value as SharedPreferences? ?: return
        prefs.edit { remove(key) }
    }

    class AspectConfig(val ratios: IntArray)

    /** Launch source for the player events, and the format report of a prepared file. */
    class PlayerViewModel : ViewModel() {
        var from: String = ""

        /** Reads the size of the file behind [videoView] and reports its format. */
        suspend fun hasDownload(videoView: GestureControlVideoView, duration: Int) {
            if (duration <= 0) return
            val size = videoView.fetchDuration()
            EventAgent.logEventWithBundle(
                bundleOf("type" to videoView.format, "from" to from, "size" to size / (1024 * 1024)),
                EventConstants.A1_11_PLAYER_FORMAT
            )
        }
    }

    companion object Launcher {
        const val DEFAULT_STATE = 0

        private const val LAYOUT_PLAYER = R.layout.vidma_activity_player // R.layout.vidma_activity_player
        private const val EXTRA_MEDIA_INFO = "media_info"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_TASK_ID = "task_id"
        private const val EXTRA_FROM_CHANNEL = "from_channel"
        private const val FROM_SHARE = "Share"

        private const val MSG_PROGRESS = 1001
        private const val MSG_HIDE_CONTROLS = 1002
        private const val MSG_RESTORE_SPEED = 1003
        private const val HIDE_DELAY_MS = 4000L
        private const val PROGRESS_INTERVAL_MS = 500L
        private const val RESET_DELAY_MS = 1000L
        private const val SEEK_STEP_MS = 10_000

        /** [from] names the opening screen, [taskId] the download behind the media (-1: none). */
        @JvmStatic
        fun createIntent(context: Context, mediaInfo: MediaInfo, from: String, taskId: Long, fromChannel: String?): Intent =
            Intent(context, VidmaVideoActivity::class.java)
                .putExtra(EXTRA_MEDIA_INFO, mediaInfo)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_TASK_ID, taskId)
                .putExtra(EXTRA_FROM_CHANNEL, fromChannel)

        /** A finished download plays its file; one still running plays what has been fetched so far. */
        @JvmStatic
        fun startFromTask(context: Context, task: NovaTask, from: String) {
            val uri = task.localUri
            if (!task.isComplete || uri.isNullOrBlank()) return PlaybackLauncher.launchPlayer(context, task, from)
            val info = MediaInfo().apply {
                title = task.displayName
                isPlayable = false
                mediaKey = uri
                contentUri = Uri.parse(uri)
                artist = task.fromUrl
                album = task.sourceUrl
                path = task.socialMediaProfileUrl
                folder = task.socialMediaAvatarUrl
            }
            context.startActivity(createIntent(context, info, from, task.taskId, task.fromChannel))
        }

        @JvmStatic
        fun start(context: Context, task: NovaTask, from: String) = startFromTask(context, task, from)

        @JvmStatic
        fun isPlayM3u8Uri(uri: Uri?): Boolean = uri != null && Util.inferContentType(uri) == C.CONTENT_TYPE_HLS

        @JvmStatic
        fun pausePlayback(activity: VidmaVideoActivity) {
            activity.binding.videoView.pause()
            activity.updatePlayState(false)
            if (activity.player != null) {
                activity.lastPosition = activity.binding.videoView.getCurrentPosition()
                activity.savePosition()
            }
        }

        /** The file being played is gone: play the finished download of the task instead. */
        @JvmStatic
        fun loadLocalTaskVideo(activity: VidmaVideoActivity) {
            val taskId = activity.currentMediaInfo?.durationMs ?: return
            val localUri = NovaDownloader.getAllTaskList().find { it.taskId == taskId }?.localUri
            if (localUri == null) {
                Logger2.warn { "task:$taskId has no local file" }
                return
            }
            activity.downloadingMode = false
            activity.downloadJob?.cancel()
            val videoView = activity.binding.videoView
            videoView.setDownloading(false)
            videoView.setStartTimeMs(activity.lastPosition.toLong())
            videoView.setVideoPath(localUri)
        }

        /** [real] closes the guide and starts playback; otherwise the guide stays shown. */
        @JvmStatic
        fun applyGuideVisibility(activity: VidmaVideoActivity, stub: ViewStub, real: Boolean) {
            if (!real) {
                stub.visibility = View.VISIBLE
                return
            }
            stub.visibility = View.GONE
            activity.guideShown = false
            activity.startPlayback(tag = "guide")
            activity.scheduleHideControls()
        }

        /** Shows the animation of guide [step]; false when there is no such step. */
        @JvmStatic
        fun updateGuideStep(activity: VidmaVideoActivity, guideBinding: LottieTextBaseBinding?, step: Int): Boolean {
            val b = guideBinding ?: return false
            val steps = listOf(b.lottie1, b.lottie2, b.lottie3, b.lottie4)
            if (step !in steps.indices) return false
            steps.forEachIndexed { index, view ->
                if (index == step) {
                    view.visibility = View.VISIBLE
                    view.playAnimation()
                } else {
                    view.cancelAnimation()
                    view.visibility = View.GONE
                }
            }
            return true
        }
    }
}
