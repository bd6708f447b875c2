/*
 * Drives one download from start to finish through DownloadHost. The host's local server serves
 * the file, and the engine's task is polled until it settles. The test then checks the database
 * row, the saved file, and a later rename and delete. Each test builds its own host and stops that
 * host's server afterwards, so every test talks to a fresh port. The second test asks for a path
 * the server answers with 404 and checks that its row records no local file.
 */
package free.video.downloader.converter.music

import android.net.Uri
import android.os.Environment
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The download engine fetches a file with Aria, saves it where downloads go and records it. */
@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    /**
     * Read through a getter on every use, so the database is asked for only after startApp has run
     * in the test.
     */
    private val dao get() = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao()

    @Test
    fun aFileDownloadsIntoTheAppFolderIsRecordedRenamedAndDeleted() {
        host.startApp()
        // Keeps the file in the app's own download folder instead of the album, which is the
        // folder the parentFile assertion below expects.
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val task = host.download("/media/clip.mp4", "clip")
        host.waitFor("complete") { task.isComplete }
        // The row is looked up by the engine's task id; the !! fails the test if the task finished
        // without a row.
        val row = dao.getByTaskId(task.taskId)!!
        assertEquals(1, row.downloadCompleteCount)
        val file = File(Uri.parse(row.localUri).path!!)
        assertEquals(host.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file.parentFile)
        // The saved name is the given name, an underscore, digits and the extension. A name such
        // as clip_1700.mp4 passes, while a plain clip.mp4 would not.
        assertTrue(file.name.matches(Regex("clip_\\d+\\.mp4")))
        assertArrayEquals(host.body, file.readBytes())

        NovaDownloader.renameTask(task.taskId, "holiday")
        // The rename lands asynchronously, so both the row's name and its stored path are polled;
        // localUri may be null here, hence orEmpty.
        host.waitFor("renamed") { dao.getByTaskId(task.taskId)?.run { name == "holiday" && localUri.orEmpty().endsWith("holiday.mp4") } == true }
        val renamed = File(Uri.parse(dao.getByTaskId(task.taskId)!!.localUri).path!!)
        assertEquals("holiday.mp4", renamed.name)
        // The file is moved rather than copied: the new name exists and the old path is gone.
        assertTrue(renamed.exists() && !file.exists())

        NovaDownloader.deleteTasks(listOf(task))
        // the row goes before the task leaves the engine's list
        host.waitFor("deleted") { dao.getByTaskId(task.taskId) == null && NovaDownloader.allTaskList.none { it.taskId == task.taskId } }
        // Deleting the task also removes its file from disk.
        assertFalse(renamed.exists())
    }

    @Test
    fun aMissingFileEndsFailedWithNothingSaved() {
        host.startApp()
        val task = host.download("/media/gone", "gone")
        // Waits for both the failed state and the broken-link flag, which the server's 404 is
        // expected to set.
        host.waitFor("failed") { task.isFail && task.isUrlBroken() }
        // Idles a few more seconds so that any later state change would have had time to happen
        // before the state is checked again.
        host.idle(3)
        assertTrue(task.isFail)
        // A failed task still has a row, but with no completed download and no local file.
        assertEquals(0, dao.getByTaskId(task.taskId)!!.downloadCompleteCount)
        assertNull(dao.getByTaskId(task.taskId)!!.localUri)
    }
}
