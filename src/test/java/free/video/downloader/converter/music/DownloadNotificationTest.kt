/*
 * Follows a slow download through the notification service. The test catches the app's request to
 * start DownloadStateService and builds the service from that intent. It then reads the foreground
 * notification while the task runs and the posted notification once it finishes. The service is
 * built by hand because Robolectric records service starts without running them. A last start
 * command carrying cancel_notifications must remove the finished notification.
 */
package free.video.downloader.converter.music

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.notify.DownloadStateService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A download started in the foreground brings up the notification service, which follows it. */
@RunWith(RobolectricTestRunner::class)
class DownloadNotificationTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    @Test
    fun theServiceShowsProgressThenTheFinishedFileUntilCancelled() {
        // POST_NOTIFICATIONS is a runtime permission, so it is granted before the app starts.
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        // The slow path makes the server send the file in ten pieces over about three seconds,
        // leaving time to see the running notification.
        val task = host.download("/media/slow.mp4", "slow")
        // The app asks for the service; the host starts it as Android would.
        var request: Intent? = null
        host.waitFor("service requested") {
            // Takes recorded service starts until one targets DownloadStateService; other services
            // started meanwhile are consumed and skipped.
            request = generateSequence { shadowOf(host.app).nextStartedService }
                .firstOrNull { it.component?.className == DownloadStateService::class.java.name }
            // Only a request carrying download_resource=true ends the wait; a start without it
            // keeps the loop polling.
            request?.getBooleanExtra("download_resource", false) == true
        }
        // startCommand(0, 1) passes no flags and start id 1; the cancel call below uses id 2.
        val service = Robolectric.buildService(DownloadStateService::class.java, request).create().startCommand(0, 1).get()

        host.waitFor("progress notification") { shadowOf(service).lastForegroundNotification != null }
        val progress = shadowOf(service).lastForegroundNotification!!
        assertEquals("nova3_downloading", progress.channelId)
        assertEquals(DownloadingActivity::class.java.name, shadowOf(progress.contentIntent).savedIntent.component?.className)
        // It shows the task's name and progress.
        val shown = progress.contentView.apply(host.app, FrameLayout(host.app))
        assertEquals("slow", shown.findViewById<TextView>(R.id.txt_title).text.toString())
        // The moment of reading is not fixed, so any percentage from 0 to 100 passes.
        assertTrue(shown.findViewById<ProgressBar>(R.id.pb_download).progress in 0..100)

        val manager = shadowOf(host.app.getSystemService(NotificationManager::class.java))
        val id = DownloadStateService.notificationIdOf(task)
        // The finished notification is looked up in NotificationManager under the id derived from
        // the task.
        host.waitFor("completion notification") { task.isComplete && manager.getNotification(id) != null }
        assertEquals("nova3_downloaded", manager.getNotification(id).channelId)
        val done = manager.getNotification(id).contentView.apply(host.app, FrameLayout(host.app))
        assertEquals("slow", done.findViewById<TextView>(R.id.tvFileName).text.toString())
        // By this point the service has left the foreground.
        assertTrue(shadowOf(service).isForegroundStopped)

        service.onStartCommand(Intent(host.app, DownloadStateService::class.java).putExtra("cancel_notifications", true), 0, 2)
        assertNull(manager.getNotification(id))
    }
}
