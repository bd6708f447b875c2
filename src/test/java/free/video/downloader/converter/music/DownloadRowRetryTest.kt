package free.video.downloader.converter.music

import android.view.View
import app.recycler.SelectableAdapter
import app.databinding.DownloadItemBinding2
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A failed task is retried from its row in the downloads list (a class of its own: Aria's ids live per JVM). */
@RunWith(RobolectricTestRunner::class)
class DownloadRowRetryTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    @Test
    fun aFailedTaskIsRetriedFromItsRow() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        host.codes["/media/late.mp4"] = 403 // an expired link
        val failed = host.download("/media/gone", "gone") // the server's 404: a broken link
        val late = host.download("/media/late.mp4", "late")
        // the engine's own retry of the expired link fails too
        host.waitFor("failed") { failed.isFail && host.requests.count { it == "/media/late.mp4" } >= 2 && late.isFail }
        host.codes.clear()
        val screen = Robolectric.buildActivity(DownloadingActivity::class.java).setup().get()
        host.waitFor("listed") { screen.adapter.items.map { it.taskId }.containsAll(listOf(failed.taskId, late.taskId)) }

        // the row's retry control (ReloadTaskClickListener) retries the expired link; a broken link
        // no parser refreshes has its source page opened in the browser
        fun retry(task: NovaTask) = (screen.adapter.createViewHolder(screen.binding!!.recyclerList, SelectableAdapter.TYPE_ITEM) as SelectableAdapter.BindingHolder).also {
            screen.adapter.bindViewHolder(it, screen.adapter.items.indexOfFirst { t -> t.taskId == task.taskId } + 1)
            val row = it.binding as DownloadItemBinding2
            assertEquals(View.VISIBLE, row.thirdImage.visibility)
            row.thirdImage.performClick()
        }
        retry(late)
        host.waitFor("retried and complete") { late.isComplete }
        assertEquals(1, late.downloadCompleteCount)
        retry(failed)
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, page.component!!.className)
        assertEquals(failed.fromUrl, page.getStringExtra("from_url"))
    }
}
