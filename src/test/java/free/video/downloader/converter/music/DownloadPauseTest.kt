package free.video.downloader.converter.music

import android.net.Uri
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job E1: a running download pauses and resumes to the whole file (a class of its own: Aria's ids and the task list live per JVM). */
@RunWith(RobolectricTestRunner::class)
class DownloadPauseTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    @Test
    fun aRunningTaskPausesAndResumes() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val task = host.download("/media/slow.mp4", "slow")
        host.waitFor("running") { task.isRunning && task.bytesSoFar > 0 }
        // The row's pause icon (PlayClickListener) stops the Aria task.
        NovaDownloader.invokeAriaDownload()!!.load(task.taskId).stop()
        host.waitFor("paused") { task.isStop }
        Thread.sleep(3_000)
        host.idle(2)
        assertTrue(task.isStop && !task.isComplete)
        // The row's resume icon (RetryTaskClickListener) shows it waiting and resumes it.
        task.setStatus(3)
        NovaDownloader.reTryTask(task, reset = false)
        host.waitFor("resumed and complete") { task.isComplete }
        val row = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao().getByTaskId(task.taskId)!!
        assertArrayEquals(host.body, File(Uri.parse(row.localUri).path!!).readBytes())
    }
}
