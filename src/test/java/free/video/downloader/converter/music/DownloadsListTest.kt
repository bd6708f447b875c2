package free.video.downloader.converter.music

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.synerix.android.downloader.NovaDownloader
import dialog.RenameTaskDialog
import dialog.TaskActionSheet
import free.video.downloader.converter.music.downloading.DownloadingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/** Job E2: the downloads list shows the engine's tasks; a task's sheet renames and deletes it. */
@RunWith(RobolectricTestRunner::class)
class DownloadsListTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    private fun rename(screen: DownloadingActivity, sheet: TaskActionSheet, name: String) {
        sheet.findViewById<View>(R.id.ll_rename)!!.performClick()
        host.waitFor("rename dialog") { ShadowDialog.getLatestDialog() is RenameTaskDialog }
        val dialog = ShadowDialog.getLatestDialog() as RenameTaskDialog
        dialog.findViewById<EditText>(R.id.input_field).setText(name)
        dialog.findViewById<View>(R.id.button3).performClick()
        host.idle(2)
        assertTrue(!dialog.isShowing && !screen.isFinishing)
    }

    @Test
    fun theListShowsTasksWhichRenameAndDeleteFromTheirSheet() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val done = host.download("/media/clip.mp4", "clip")
        val failed = host.download("/media/gone", "gone")
        val other = host.download("/media/other.mp4", "other")
        host.waitFor("finished and failed") { done.isComplete && failed.isFail && other.isComplete }
        val screen = Robolectric.buildActivity(DownloadingActivity::class.java).setup().get()
        host.waitFor("listed") { screen.adapter.items.map { it.taskId }.containsAll(listOf(done.taskId, failed.taskId)) }

        val sheet = TaskActionSheet(screen, done).apply { show() }
        rename(screen, sheet, "")
        assertEquals("clip", done.name)
        rename(screen, sheet, "holiday")
        host.waitFor("renamed") { done.name == "holiday" && done.localUri!!.endsWith("/holiday.mp4") }

        sheet.findViewById<View>(R.id.ll_share)!!.performClick()
        host.waitFor("shared") { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("${host.app.packageName}.fileProvider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)

        sheet.findViewById<View>(R.id.ll_delete)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_action).performClick()
        host.waitFor("deleted") { screen.adapter.items.none { it.taskId == done.taskId } }
        assertTrue(screen.adapter.items.any { it.taskId == failed.taskId })

        // select mode, select all, delete: the failed and the other task go together
        screen.binding!!.image2.performClick()
        screen.binding!!.image5.performClick()
        screen.binding!!.image1.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_action).performClick()
        host.waitFor("several deleted") { screen.adapter.items.none { it.taskId == failed.taskId || it.taskId == other.taskId } }
    }
}
