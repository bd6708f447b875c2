/*
 * Robolectric tests that drive the private folder's pattern lock with synthetic touches on its
 * grid, then check the hash kept under "key_privacy_hash_code_new" in "common_sp" and the screen
 * the lock starts next. openLockFromDownloads picks the lock's mode from that stored hash, so
 * within one test the first call always sets a pattern and later calls verify it. The last test
 * fills NovaDownloader's task list itself, imports the file through the import screen and moves it
 * back out from the row's menu. Background work is awaited with waitFor, which advances the main
 * looper between polls.
 */
package free.video.downloader.converter.music

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractTaskItemBinding
import app.databinding.MediaListBaseBinding
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.ui.importprivate.ImportPrivateActivity
import free.video.downloader.converter.music.view.view.PrivateImportFileButton
import network.monitor.NetworkMonitor
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.eftimoff.patternview.PatternView
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity
import free.video.downloader.converter.music.view.activity.PatternLockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import java.time.Duration

/** The private folder's pattern lock, and moving finished downloads in and out of it. */
@RunWith(RobolectricTestRunner::class)
class PrivateFolderTest {
    /**
     * Read through get() on each use, so every access goes to the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("common_sp", Context.MODE_PRIVATE)

    /**
     * Runs main-looper work that is due within the next two seconds of looper time, including
     * delayed posts, without waiting two real seconds.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * The pattern screen as the downloads screen's private-folder button opens it:
     * set mode (6) while no pattern is stored, verify mode (536870913) after.
     */
    private fun openLockFromDownloads(): PatternLockActivity {
        // An absent or empty hash both count as "no pattern yet", because the default is "" and
        // isNullOrEmpty covers null.
        val mode = if (prefs.getString("key_privacy_hash_code_new", "").isNullOrEmpty()) 6 else 536870913
        return openLock(mode)
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() then runs what those
     * steps posted.
     */
    private fun openLock(mode: Int): PatternLockActivity =
        Robolectric.buildActivity(PatternLockActivity::class.java,
            Intent(app, PatternLockActivity::class.java).putExtra("action_mode", mode)).setup().get().also { idle() }

    /** Drags a finger over [cells] (0..8, row by row) of the lock's 3x3 grid. */
    private fun PatternLockActivity.draw(vararg cells: Int) {
        // Each touch point is the centre of a grid cell. Cell 5 gives x = width * (2*2+1)/6 = 5/6
        // of the width and y = height * (1*2+1)/6 = half the height, which is the right column of
        // the middle row.
        val view = findViewById<PatternView>(R.id.pattern_view)
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, cell: Int) = MotionEvent.obtain(t, t, action,
            view.width * (cell % 3 * 2 + 1) / 6f, view.height * (cell / 3 * 2 + 1) / 6f, 0)
        // The first cell goes down as ACTION_DOWN and every later cell as ACTION_MOVE, so the
        // whole pattern is one drag.
        cells.forEachIndexed { i, c -> view.dispatchTouchEvent(event(if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, c)) }
        // The finger lifts on the last cell, which ends the pattern. cells must not be empty,
        // because last() throws on an empty array.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cells.last()))
    }

    private fun PatternLockActivity.hint() = findViewById<TextView>(R.id.hint_text).text.toString()
    private fun PatternLockActivity.errorShown() = findViewById<View>(R.id.error_view).visibility == View.VISIBLE
    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so a second call
     * returns null unless another activity was started in between.
     */
    private fun PatternLockActivity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * Lowercase hex with two digits per byte, over the UTF-8 bytes of the text.
     */
    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun theFirstVisitSetsThePatternAndALaterVisitOpensThePrivateList() {
        val set = openLockFromDownloads()
        // The first drawing enters the pattern and the second, identical one confirms it.
        set.draw(0, 1, 2, 5)
        set.draw(0, 1, 2, 5)
        assertEquals(PrivateDownloadsActivity::class.java.name, set.opened())
        // The expected value is the MD5 of the drawn cells written as row-column pairs joined by
        // "&", followed by a fixed suffix. Cells 0, 1, 2 and 5 become "0-0", "0-1", "0-2" and
        // "1-2".
        assertEquals(md5("0-0&0-1&0-2&1-2#@%*-twdown+-1"), prefs.getString("key_privacy_hash_code_new", null))

        val verify = openLockFromDownloads()
        assertEquals(verify.getString(R.string.unlock_pattern), verify.hint())
        verify.draw(0, 1, 2, 5)
        assertEquals(PrivateDownloadsActivity::class.java.name, verify.opened())
    }

    @Test
    fun aShortOrUnmatchedNewPatternAndAWrongPatternAreRefused() {
        val set = openLockFromDownloads()
        // Three cells are refused as too short, while the four-cell patterns in these tests are
        // accepted.
        set.draw(0, 4, 8)
        assertEquals(set.getString(R.string.error_too_less), set.hint())
        // A first pattern followed by a different confirmation shows the error, starts nothing and
        // stores no hash.
        set.draw(6, 4, 2, 1)
        set.draw(6, 4, 2, 0)
        assertEquals(true, set.errorShown())
        assertNull(set.opened())
        assertNull(prefs.getString("key_privacy_hash_code_new", null))

        // The first pattern is still held after the mismatch, so drawing it again confirms it.
        set.draw(6, 4, 2, 1)
        assertEquals(PrivateDownloadsActivity::class.java.name, set.opened())
        val verify = openLockFromDownloads()
        verify.draw(0, 1, 2, 3)
        assertEquals(true, verify.errorShown())
        assertNull(verify.opened())
    }

    @Test
    fun thePatternIsChangedAfterTheOldOneIsDrawn() {
        val set = openLockFromDownloads()
        set.draw(0, 1, 2, 5)
        set.draw(0, 1, 2, 5)
        // The intent the lock started is replayed, which opens the private list as the user would
        // reach it.
        val private = Robolectric.buildActivity(PrivateDownloadsActivity::class.java, shadowOf(set).nextStartedActivity).setup().get()
        private.findViewById<View>(R.id.rtl_icon).performClick()
        // The popup's content view is its only tap target here, and tapping it starts the lock
        // again to change the pattern.
        shadowOf(app).latestPopupWindow.contentView.performClick()
        val change = Robolectric.buildActivity(PatternLockActivity::class.java, shadowOf(private).nextStartedActivity).setup().get()
        idle()
        // In change mode the current pattern must be drawn first, so a different one is refused.
        change.draw(8, 7, 6, 3)
        assertEquals(true, change.errorShown())
        change.draw(0, 1, 2, 5)
        change.draw(8, 7, 6, 3)
        change.draw(0, 1, 2, 5) // the old pattern does not confirm the new one
        assertEquals(true, change.errorShown())
        assertNull(change.opened())
        change.draw(8, 7, 6, 3)
        assertEquals(PrivateDownloadsActivity::class.java.name, change.opened())
        // The new cells 8, 7, 6 and 3 become "2-2", "2-1", "2-0" and "1-0".
        assertEquals(md5("2-2&2-1&2-0&1-0#@%*-twdown+-1"), prefs.getString("key_privacy_hash_code_new", null))
    }

    /**
     * Polls every 50 ms for at most 10 s of wall-clock time and advances the looper after each
     * sleep. On timeout it throws an AssertionError that names what.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(50)
            idle()
        }
    }

    @Test
    fun aFinishedDownloadIsImportedIntoThePrivateListAndMovedOutAgain() {
        // Built directly, without going through the lock screen.
        val private = Robolectric.buildActivity(PrivateDownloadsActivity::class.java).setup().get()
        waitFor("downloader's startup load") { NetworkMonitor.instance != null }
        // The list's RecyclerView is the first child of layoutList.
        val list = (private.findViewById<android.view.ViewGroup>(R.id.layoutList)).getChildAt(0) as RecyclerView
        assertEquals(0, list.adapter!!.itemCount)
        // A 2048-byte file in the app's external "Download" folder, whose existence is checked
        // after the move.
        val file = File(app.getExternalFilesDir("Download"), "clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val task = NovaTask(taskId = 41, name = "clip.mp4", localUri = "file://${file.path}", fileType = 1, mimeType = "video/mp4").apply { setStatus(8) }
        // The task is added to the process-wide list, and notifyListChanged lets listeners pick it
        // up.
        NovaDownloader.allTaskList.add(task)
        NovaDownloader.notifyListChanged()
        val newFile = NovaDownloader.downloadRecordManager.privateFolderHasNewFile
        // Resetting the flag means the later wait for true can only pass if the import set it.
        newFile.value = false // as the downloads screen's private button leaves it

        private.findViewById<PrivateImportFileButton>(R.id.import_file_button).performClick()
        val importIntent = shadowOf(private).nextStartedActivity
        assertEquals(ImportPrivateActivity::class.java.name, importIntent.component!!.className)

        val import = Robolectric.buildActivity(ImportPrivateActivity::class.java, importIntent).setup().get()
        idle()
        // A single download is picked by tapping its row, and the count of picked ones is reported.
        val importList = DataBindingUtil.findBinding<MediaListBaseBinding>(import.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Without measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        importList.recyclerView.measure(0, 0); importList.recyclerView.layout(0, 0, 320, 400)
        importList.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(true, task.isSelected)
        assertEquals(1, importList.item!!.state.get())
        import.findViewById<View>(R.id.import_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_action).performClick()
        // localUri is read on each poll, because the move points the task at its new place.
        waitFor("moved into the private folder") { NovaDownloader.isPrivateFile(task.localUri!!) }
        assertEquals(false, file.exists())
        waitFor("new-file flag") { newFile.value == true }
        idle()
        assertEquals(1, list.adapter!!.itemCount)

        // The list has been updated since the last layout, so it is laid out again to create the
        // row's view holder.
        private.findViewById<View>(R.id.layoutList).measure(0, 0)
        list.layout(0, 0, 320, 400)
        val row = DataBindingUtil.getBinding<AbstractTaskItemBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
        row.handle.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_move).performClick()
        // Moving the file back out removes it from the private list, which leaves 0 rows.
        waitFor("moved out of the private folder") { !NovaDownloader.isPrivateFile(task.localUri!!) }
        idle()
        assertEquals(0, list.adapter!!.itemCount)
    }

}
