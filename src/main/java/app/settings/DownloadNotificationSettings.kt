package app.settings

import android.content.Context
import android.content.Intent
import free.video.downloader.converter.music.notify.DownloadStateService

/**
 * Called after the user turned download notifications off: tells the download service to remove
 * the progress notification and the completion notices it shows.
 */
suspend fun onDownloadNotificationDisabled(context: Context) {
    context.startService(Intent(context, DownloadStateService::class.java).putExtra("cancel_notifications", true))
}
