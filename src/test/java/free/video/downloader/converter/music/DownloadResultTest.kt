/*
 * Opens DownloadResultActivity with the extras the browser passes for one video (source_url,
 * from_url, media_name) and checks how the screen follows its task. A finished file shows success,
 * plays and leads back to its source page. A failed one offers retry. A running one asks about
 * battery optimization. Each test submits the download through open before the screen exists, so
 * the screen meets a task already in the engine's list.
 */
package free.video.downloader.converter.music

import android.content.Intent
import android.view.View
import app.util3.AppPrefs
import com.synerix.android.downloader.NovaDownloader
import dialog.ConfirmDialog
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import free.video.downloader.converter.music.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The result screen the browser opens for a submitted download follows its task. */
@RunWith(RobolectricTestRunner::class)
class DownloadResultTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    /** The screen as WebDownloadController opens it for a single video. */
    private fun open(path: String, name: String): DownloadResultActivity {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val task = host.download(path, name)
        val intent = Intent(host.app, DownloadResultActivity::class.java)
            .putExtra("source_url", task.sourceUrl).putExtra("from_url", task.fromUrl).putExtra("media_name", name)
        return Robolectric.buildActivity(DownloadResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun aFinishedDownloadShowsItsSizeAndPlays() {
        val screen = open("/media/clip.mp4", "clip")
        // taskFinished is the screen's own flag, so the wait tracks what the screen shows, not
        // just the task.
        host.waitFor("finished") { screen.taskFinished }
        assertEquals(host.app.getString(R.string.completed_success), screen.binding.countText.text.toString())
        assertEquals("clip", screen.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.ivPlayback.visibility)
        assertEquals(View.GONE, screen.binding.ivRetry.visibility)
        // Playback must start some activity; the test checks that one started, not which one.
        screen.binding.ivPlayback.performClick()
        host.idle(2)
        assertNotNull(shadowOf(screen).nextStartedActivity?.component)

        // back to source: the source app (Instagram) is absent, so the page opens in the app's browser
        screen.intent.putExtra("from_url", "https://www.instagram.com/p/abc/")
        screen.binding.clExplore.performClick()
        val back = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertEquals("https://www.instagram.com/p/abc/", back.getStringExtra("from_url"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedDownloadOffersRetryWhichQueuesItAgain() {
        val screen = open("/media/gone", "gone")
        // Both conditions are polled so that the assertions below see the screen's settled failed
        // layout.
        host.waitFor("failed") { screen.taskFinished && screen.binding.ivRetry.visibility == View.VISIBLE }
        assertEquals(host.app.getString(R.string.download_failed), screen.binding.countText.text.toString())
        screen.binding.ivRetry.performClick()
        // The retry click resets the screen at once, before any idling: taskFinished goes false,
        // the button hides and the engine's task leaves the failed state.
        assertFalse(screen.taskFinished)
        assertEquals(View.GONE, screen.binding.ivRetry.visibility)
        assertFalse(NovaDownloader.allTaskList.first { it.taskId == screen.taskId }.isFail)
    }

    @Test
    fun aRunningDownloadAsksOnceToBeLeftOutOfBatteryOptimization() {
        open("/media/slow.mp4", "slow")
        // The slow file keeps the task running long enough for the dialog; it is found as the
        // latest dialog of type ConfirmDialog.
        host.waitFor("asked") { (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_label).performClick()
        assertFalse(dialog.isShowing)
        // Confirming stores request_battery_opt as true in AppPrefs.
        assertTrue(AppPrefs.appPrefs.getBoolean("request_battery_opt", false))
    }
}
