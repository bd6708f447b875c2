/*
 * Builds and posts a "download complete" notification for one finished task. run first resolves
 * the video's width and height, taking them from the task or else reading them from the file on
 * the IO dispatcher. It then builds a tap intent: images open ImgPreviewActivity, and other
 * notified types open the video player with a MediaInfo filled from task fields. The PendingIntent
 * takes a freshly incremented request code shared through DownloadStateService. The notification
 * is posted under the service's id for this task.
 */
package notification

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.notify.DownloadStateService
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.PosterEvent
import app.media.model.MediaInfo

internal class DownloadCompleteNotifierCoroutine(
    val task: NovaTask,
    val service: DownloadStateService
) {

    /**
     * 单个下载任务完成后的处理
     */
    suspend fun run() {
        // A task counts as video only when fileType is 1 and it has a local uri; only then are
        // dimensions resolved, otherwise deviceWH stays null.
        val isVideoTask =
            !task.localUri.isNullOrEmpty() && task.fileType == 1
        val wh = task.width to task.height
        val deviceWH = isVideoTask.takeIf { it }?.let {
            // Both values must be nonzero to use the stored size; a task with 1920 by 0 falls
            // through to reading the file.
            if (wh.first != 0 && wh.second != 0) {
                wh
            } else {
                // 对于已完成的任务，该视频数据可能没有已存储到 db 中，需从视频文件中读取
                withContext(Dispatchers.IO) {
                    PosterEvent.videoDimension(service, task.localUri!!)
                }
            }
        }

        // Only fileType 1, 2 or 3 gets a notification; for any other type the elvis at the end
        // returns from run and nothing is posted.
        val pendingIntent = DownloadStateService.shownNotificationIds.takeIf {
            task.fileType == 1 ||
                    task.fileType == 2 ||
                    task.fileType == 3
        }?.let {
            // 构建 pendingIntent
            val intent = when (task.fileType == 2) {
                // fileType 2 opens the image preview; types 1 and 3 go to the video player below.
                true -> Intent(service, ImgPreviewActivity::class.java).apply {
                    putExtra("path", task.localUri ?: "")
                    putExtra("link_from_key", task.fromUrl)
                    putExtra("task_id_from_key", task.taskId)
                    putExtra("data_source_from_key", task.dataSource)
                    putExtra("notification", true)
                }

                else -> VidmaVideoActivity.Launcher.createIntent(
                    service,
                    MediaInfo().apply {
                        // The MediaInfo fields carry task data under other names: audioUri goes to
                        // mimeType and artworkUri, width and height go to sampleRate and
                        // channelCount, and URLs go to artist, album, folder and path.
                        title = task.displayName
                        isPlayable = false
                        mediaKey = task.localUri
                        contentUri = Uri.parse(task.localUri)
                        if (!task.audioUri.isNullOrBlank()) {
                            // runCatching keeps an unparsable audioUri from aborting the intent
                            // build.
                            runCatching {
                                mimeType = task.audioUri
                                artworkUri = Uri.parse(task.audioUri)
                            }
                        }
                        // Duration is multiplied by 1000 and truncated, so 12.5 becomes 12500.
                        trackNumber = (task.duration * 1000).toInt()
                        // Width and height default to 0 when the task is not a video.
                        sampleRate = deviceWH?.first ?: 0
                        channelCount = deviceWH?.second ?: 0
                        artist = task.fromUrl
                        album = task.sourceUrl
                        folder = task.socialMediaAvatarUrl
                        path = task.socialMediaProfileUrl
                    },
                    from = "DownloadStateService",
                    task.taskId,
                    task.fromChannel
                )
            }
            // The pre-increment gives each PendingIntent a new request code, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier task's pending
            // intent.
            return@let PendingIntent.getActivity(
                service,
                ++DownloadStateService.request_code,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } ?: return

        NotificationCompat.Builder(service, "nova3_downloaded").apply {
            setSmallIcon(R.drawable.ic_notify_small)
            setOnlyAlertOnce(true)
            setAutoCancel(true)
            // Collapsed and expanded views use the same layout, each as its own RemoteViews
            // showing the task name.
            RemoteViews(service.packageName, R.layout.notification_download_complete).apply {
                setTextViewText(R.id.tvFileName, task.name)
            }.also(this::setCustomContentView)
            RemoteViews(service.packageName, R.layout.notification_download_complete).apply {
                setTextViewText(R.id.tvFileName, task.name)
            }.also(this::setCustomBigContentView)
            setContentIntent(pendingIntent)
        }.build().also {
            service.getNotificationManager().notify(DownloadStateService.notificationIdOf(task), it)
        }
    }
}
