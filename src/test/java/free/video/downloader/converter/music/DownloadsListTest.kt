/*
 * Exercises the downloads screen with three tasks from the host: two that finish and one that
 * fails on a 404. It checks the row layout and plays a finished row. It then uses TaskActionSheet
 * to rename, share and delete one task, and uses select mode to delete the rest. The rename helper
 * drives the sheet's dialog and reports whether the dialog closed, which is how an accepted name
 * is told from a refused one. Each change is polled with waitFor because it lands asynchronously.
 */
package free.video.downloader.converter.music

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.databinding.DownloadItemBinding2
import app.recycler.SelectableAdapter
import com.synerix.android.downloader.NovaDownloader
import dialog.MessageDialog
import dialog.TaskActionSheet
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/** The downloads list shows the engine's tasks; a task's sheet renames and deletes it. */
@RunWith(RobolectricTestRunner::class)
class DownloadsListTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    /** Types [name] into the sheet's rename dialog and confirms it; returns whether the dialog closed. */
    private fun rename(screen: DownloadingActivity, sheet: TaskActionSheet, name: String): Boolean {
        // The sheet's rename row opens a MessageDialog, found as the latest dialog of that type.
        sheet.findViewById<View>(R.id.ll_rename)!!.performClick()
        host.waitFor("rename dialog") { (ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        dialog.findViewById<EditText>(R.id.input_first).setText(name)
        dialog.findViewById<View>(R.id.right_action).performClick()
        // Idles so the confirm handler, and any toast it shows, have run before the dialog's state
        // is read.
        host.idle(2)
        // A rename, accepted or refused, must not close the downloads screen.
        assertFalse(screen.isFinishing)
        // isShowing is read before dismiss. A refused name, with the dialog still open, returns
        // false, and the dialog is closed either way for the next call.
        return !dialog.isShowing.also { dialog.dismiss() }
    }

    @Test
    fun theListShowsTasksWhichRenameAndDeleteFromTheirSheet() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val done = host.download("/media/clip.mp4", "clip")
        val failed = host.download("/media/gone", "gone")
        val other = host.download("/media/other.mp4", "other")
        // other.mp4 is served from body like clip.mp4, so both finish; the gone path has no .mp4
        // suffix and gets a 404.
        host.waitFor("finished and failed") { done.isComplete && failed.isFail && other.isComplete }
        val screen = Robolectric.buildActivity(DownloadingActivity::class.java).setup().get()
        // Only two ids are waited for here; the third task shows up in the row count below.
        host.waitFor("listed") { screen.adapter.items.map { it.taskId }.containsAll(listOf(done.taskId, failed.taskId)) }

        // The list takes the rest of the screen; each task is a row of its own, cover at the start, name and
        // state after it, its buttons at the end.
        val list = screen.binding!!.recyclerList
        // Reads the bound rows from the RecyclerView's attached children, skipping holders of any
        // other type.
        fun rows() = (0 until list.childCount).mapNotNull { (list.getChildViewHolder(list.getChildAt(it)) as? SelectableAdapter.BindingHolder)?.binding as? DownloadItemBinding2 }
        host.waitFor("rows shown") { rows().size == 3 }
        // Each row has a real height yet is under a third of the list's height, so all three fit
        // on screen.
        assertTrue(rows().all { it.root.height in 1 until list.height / 3 })
        val shown = rows().first { it.task == done }
        // x returns a view's left edge in window coordinates.
        fun x(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0]
        // The two checks compare right edges with left edges to prove the cover, the state text
        // and the first button sit left to right without overlap.
        assertTrue(x(shown.thumbnail) + shown.thumbnail.width <= x(shown.fourthText))
        assertTrue(x(shown.fourthText) + shown.fourthText.width <= x(shown.firstImage))

        // Tapping a finished video's row plays it; the player shows the site the video came from.
        shown.container.performClick()
        // peek leaves the intent in place so the next line can take it and build the player from
        // it.
        host.waitFor("player") { shadowOf(screen).peekNextStartedActivity()?.component?.className == VidmaVideoActivity::class.java.name }
        val player = Robolectric.buildActivity(VidmaVideoActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // layoutInfo is the part of the player that shows the source site.
        assertEquals(View.VISIBLE, player.binding.layoutInfo.visibility)
        player.finish()

        val sheet = TaskActionSheet(screen, done).apply { show() }
        // rename rules: an empty name does nothing, a taken name shows the code's message
        assertFalse(rename(screen, sheet, " "))
        assertEquals("clip", done.name)
        assertTrue(rename(screen, sheet, "holiday"))
        // The new name reaches the task asynchronously, along with a file path ending in
        // holiday.mp4.
        host.waitFor("renamed") { done.name == "holiday" && done.localUri!!.endsWith("/holiday.mp4") }
        // Renaming the other task to holiday collides with the file just renamed. The dialog stays
        // open and the toast shows the duplicate-name message.
        assertFalse(rename(screen, TaskActionSheet(screen, other).apply { show() }, "holiday"))
        assertEquals(host.app.getString(R.string.a1_has_same_file_name), ShadowToast.getTextOfLatestToast())
        assertEquals("other", other.name)

        sheet.findViewById<View>(R.id.ll_share)!!.performClick()
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        host.waitFor("shared") { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared stream is a content URI under the app's fileProvider authority, not a raw
        // file path.
        assertEquals("${host.app.packageName}.fileProvider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)

        sheet.findViewById<View>(R.id.ll_delete)!!.performClick()
        // The latest dialog is the delete confirmation, and right_action confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_action).performClick()
        host.waitFor("deleted") { screen.adapter.items.none { it.taskId == done.taskId } }
        // Deleting from the sheet removes that one task and leaves the failed one listed.
        assertTrue(screen.adapter.items.any { it.taskId == failed.taskId })

        // select mode, select all, delete: the failed and the other task go together
        screen.binding!!.image2.performClick()
        screen.binding!!.image5.performClick()
        screen.binding!!.image1.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_action).performClick()
        host.waitFor("several deleted") { screen.adapter.items.none { it.taskId == failed.taskId || it.taskId == other.taskId } }
    }
}
