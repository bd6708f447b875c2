package app.media3

import android.content.Context
import android.net.Uri
import app.media.model.MediaInfo
import app.player.WindowMessageSupplier
import billing.core.ThunkSupplier
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.player.VidmaVideoActivity
import java.io.File
import logging.Logger2

/**
 * Utility class for launching video playback via VidmaVideoActivity.
 */
object PlaybackLauncher {

    /**
     * Build [MediaInfo] from a download task, or null if it cannot be played.
     */
    @JvmStatic
    fun buildPlaybackInfo(task: NovaTask): MediaInfo? {
        // Unplayable tasks are logged and skipped before any path lookup.
        if (!task.canPlay()) {
            Logger2.info(lazyMessage = ThunkSupplier(task, 2))
            return null
        }

        // A task with no downloading path cannot be played, so null is returned.
        val filePath = NovaDownloader.getDownloadingPath(task = task) ?: return null
        // Empty when there is no audio task or its path is null.
        val audioFilePath = task.audioTask?.let { NovaDownloader.getDownloadingPath(task = it) } ?: ""

        // M3U8 tasks need a non-empty output file before they can be played.
        if (task.isM3u8) {
            val videoFile = File(filePath)
            // A zero-length file counts as not ready, the same as a missing one.
            if (!videoFile.exists() || videoFile.length() <= 0L) {
                Logger2.error(lazyMessage = FileMessageSupplier(filePath, 0))
                return null
            }
        }

        Logger2.debug(lazyMessage = WindowMessageSupplier(filePath, 1))

        return MediaInfo().apply {
            title = task.displayName
            isPlayable = false
            contentUri = Uri.parse(filePath)
            if (audioFilePath.isNotEmpty()) {
                artworkUri = Uri.parse(audioFilePath)
            }
            mediaKey = filePath
            artist = task.fromUrl
            album = task.sourceUrl
            isExplicit = true
            durationMs = task.taskId
            // -1 marks a task without an audio task.
            sizeBytes = task.audioTask?.taskId ?: -1L
            genre = "play_caching"
            this.path = task.socialMediaProfileUrl
            folder = task.socialMediaAvatarUrl
        }
    }

    /**
     * Build playback info and launch [VidmaVideoActivity].
     *
     * No-op if the task is not playable or has no file path.
     */
    @JvmStatic
    fun launchPlayer(context: Context, task: NovaTask, preloadFrom: String) {
        // Returns without starting an activity when buildPlaybackInfo gives null.
        val info = buildPlaybackInfo(task) ?: return
        context.startActivity(
            VidmaVideoActivity.Launcher.createIntent(
                context, info, preloadFrom, task.taskId, task.fromChannel
            )
        )
    }
}
