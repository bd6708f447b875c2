/*
 * Builds a MediaInfo from a finished download task and the result activity's intent extras, then
 * starts the video player with it. Several MediaInfo fields carry task data under other names.
 * trackNumber, sampleRate and channelCount hold the duration and the size. artist, album, path and
 * folder hold the source URLs and the social profile data.
 */
package app.download.ui

import android.net.Uri
import app.media.model.MediaInfo
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity

class PlaybackVideoCoroutine(
    private val task: NovaTask,
    private val title: String,
    private val videoUri: String,
    private val activity: DownloadResultActivity
) {

    fun play() {
        val task = task
        val width = task.width
        val height = task.height
        val mediaInfo = MediaInfo().apply {
            this.title = this@PlaybackVideoCoroutine.title
            isPlayable = false
            mediaKey = videoUri
            contentUri = Uri.parse(videoUri)
        }
        if (!task.audioUri.isNullOrBlank()) {
            // Any exception while copying audioUri is swallowed, so playback still starts.
            runCatching {
                mediaInfo.mimeType = task.audioUri
                mediaInfo.artworkUri = Uri.parse(task.audioUri)
            }
        }
        // Duration is scaled by 1000 and truncated, e.g. 2.5 becomes 2500.
        mediaInfo.trackNumber = (task.duration * 1000).toInt()
        mediaInfo.sampleRate = width
        mediaInfo.channelCount = height
        val sourceUrl = activity.intent?.getStringExtra("source_url")
        // A missing from_channel extra becomes an empty string, while from_url and source_url may
        // stay null.
        val fromChannel = activity.intent?.getStringExtra("from_channel") ?: ""
        mediaInfo.artist =
            activity.intent?.getStringExtra("from_url")
        mediaInfo.album = sourceUrl
        mediaInfo.path = task.socialMediaProfileUrl
        mediaInfo.folder = task.socialMediaAvatarUrl
        activity.startActivity(
            VidmaVideoActivity.Launcher.createIntent(
                activity,
                mediaInfo,
                "DownloadResultActivity",
                task.taskId,
                fromChannel
            )
        )
    }

}
