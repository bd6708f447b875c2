package free.video.downloader.converter.music

import android.net.Uri
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A failed download is retried once its file is served (a class of its own: Aria's ids and the task list live per JVM). */
@RunWith(RobolectricTestRunner::class)
class DownloadRetryTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    @Test
    fun aFailedTaskIsRetried() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val task = host.download("/late/film", "film")
        host.waitFor("failed") { task.isFail }
        host.files["/late/film"] = host.body
        // The result screen's retry button (LinkClickHandler) queues the task again.
        NovaDownloader.reTryTask(task)
        host.waitFor("retried and complete") { task.isComplete }
        val row = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao().getByTaskId(task.taskId)!!
        assertEquals(1, row.downloadCompleteCount)
        assertArrayEquals(host.body, File(Uri.parse(row.localUri).path!!).readBytes())
    }
}
