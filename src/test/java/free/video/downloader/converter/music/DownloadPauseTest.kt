package free.video.downloader.converter.music

import android.net.Uri
import app.recycler.SelectableAdapter
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase
import org.junit.After
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.view.view.PartialLoadingProgressBar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A running download pauses (its row shows its progress) and resumes to the whole file (a class of its own: Aria's ids and the task list live per JVM). */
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
        // Its row in the downloads list shows how far it got.
        val screen = Robolectric.buildActivity(DownloadingActivity::class.java).setup().get()
        host.waitFor("listed") { screen.adapter.items.any { it.taskId == task.taskId } }
        val listRow = screen.adapter.createViewHolder(screen.binding!!.recyclerList, SelectableAdapter.TYPE_ITEM)
        screen.adapter.bindViewHolder(listRow, screen.adapter.items.indexOfFirst { it.taskId == task.taskId } + 1)
        assertEquals(task.mergeProgress, listRow.itemView.findViewById<PartialLoadingProgressBar>(R.id.progress).progress)
        // The row's resume icon (RetryTaskClickListener) shows it waiting and resumes it.
        task.setStatus(3)
        NovaDownloader.reTryTask(task, reset = false)
        host.waitFor("resumed and complete") { task.isComplete }
        val row = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao().getByTaskId(task.taskId)!!
        assertArrayEquals(host.body, File(Uri.parse(row.localUri).path!!).readBytes())
    }
}
