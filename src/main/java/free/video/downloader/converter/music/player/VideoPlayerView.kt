/*
 * A VideoPlayerView2 subclass that sits between callers and the base player's callbacks. Its
 * constructor registers forwarding lambdas with the superclass once, and the overridden setters
 * then only replace private fields, so callers can swap or clear listeners without re-registering
 * with the base. It also stores the lowercased file extension from setVideoPath, a start offset
 * handed to the base when a Uri is set, a downloading flag, and the file size read from the
 * current Uri.
 */
package free.video.downloader.converter.music.player

import logging.Logger2
import app.media3.MediaSizeUtil
import app.player.TimestampHolder

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Locale

open class VideoPlayerView(context: Context, attrs: AttributeSet?) :
    VideoPlayerView2(context, attrs) {

    private var preparedListener: VideoPlayer.OnPreparedListener? = null
    private var errorListener: VideoPlayer.OnErrorListener? = null
    private var infoListener: VideoPlayer.OnInfoListener? = null
    private var completionListener: VideoPlayer.OnCompletionListener? = null
    private var playStartTime = 0L
    var format: String = ""
        private set

    init {
        // super is needed here because this class's own setters only store fields; calling them
        // would never register anything with the base.
        super.setOnPreparedListener(VideoPlayer.OnPreparedListener { player ->
            preparedListener?.onPrepared(player)
        })
        super.setOnErrorListener(VideoPlayer.OnErrorListener { player, what, extra ->
            return@OnErrorListener errorListener?.onError(player, what, extra) ?: false
        })
        super.setOnInfoListener(VideoPlayer.OnInfoListener { player ->
            return@OnInfoListener infoListener?.onInfo(player) ?: false
        })
        super.setOnCompletionListener(VideoPlayer.OnCompletionListener { player ->
            completionListener?.onCompletion(player)
        })
        // Callers cannot replace this no-op listener, since the override below ignores its
        // argument.
        super.setOnMediaEventListener(NoOpMediaEventListener())
    }

    override fun pause() {
        super.pause()
        Logger2.tag("Player::")
        Logger2.d {
            "pause"
        }
        if (playStartTime > 0) {
            System.currentTimeMillis()
        }
        playStartTime = 0
    }

    override fun setVideoUriWithOptions(newVideo: Uri?, options: TimestampHolder?) {
        // videoUri is saved before the base call so fetchDuration can read it even if the base
        // throws; exceptions are recorded to Crashlytics and not rethrown.
        videoUri = newVideo
        try {
            super.setVideoUriWithOptions(newVideo, TimestampHolder().apply {
                // startTimeMs stays -1 until setStartTimeMs is called.
                lastTimestamp = startTimeMs
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun start() {
        super.start()
        // Marks when playback began; pause resets it to 0.
        playStartTime = System.currentTimeMillis()
    }

    suspend fun fetchDuration(): Long {
        // Reads the size for the current videoUri into fileSize, 0 when the lookup returns null;
        // with no Uri or on failure the last stored value is returned.
        runCatching {
            videoUri?.let {
                fileSize = MediaSizeUtil.getFileSize(context, it) ?: 0L
            }
        }
        return fileSize
    }

    override fun setOnPreparedListener(l: VideoPlayer.OnPreparedListener?) {
        preparedListener = l
    }

    override fun setOnCompletionListener(l: VideoPlayer.OnCompletionListener?) {
        completionListener = l
    }

    override fun setOnErrorListener(l: VideoPlayer.OnErrorListener?) {
        errorListener = l
    }

    override fun setOnInfoListener(l: VideoPlayer.OnInfoListener?) {
        infoListener = l
    }

    override fun setOnMediaEventListener(listener: VideoPlayer.OnMediaEventListener?) {
        // nothing
    }

    override fun setVideoPath(path: String?) {
        runCatching {
            path?.let { p ->
                if (p.contains(".")) {
                    val index = p.lastIndexOf(".")
                    if (index > 0 && index < p.length - 1) {
                        format = p.lowercase(Locale.ROOT).substring(index + 1)
                    }
                }
            }
        }
        Logger2.tag("Player::")
        Logger2.d {
            "setVideoPath: $this"
        }
        super.setVideoPath(path)
    }

    fun setStartTimeMs(timeMs: Long) {
        startTimeMs = timeMs
    }

    private var fileSize: Long = 0
    private var startTimeMs: Long = -1
    var downloading: Boolean = false
        private set

    fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
    }

    fun setChannel(from: String) {
        // nothing
    }

    companion object {
        /**
         * JvmStatic gives Java callers a static getter on the class itself.
         */
        @JvmStatic
        val DEFAULT_STATE = 0
    }
}
