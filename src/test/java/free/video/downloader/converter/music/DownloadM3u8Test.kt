/*
 * Serves a three-segment HLS playlist from the host and parses it with M3u8Parser into one media
 * item. That item goes to the engine, and the test checks that the finished file is the segments'
 * bytes joined in order.
 */
package free.video.downloader.converter.music

import android.net.Uri
import app.fetch.M3u8Parser
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.MediaInfoDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** An m3u8 task downloads its segments and joins them into one file (a class of its own: Aria's ids and the task list live per JVM). */
@RunWith(RobolectricTestRunner::class)
class DownloadM3u8Test {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    @Test
    fun anM3u8TaskDownloadsItsSegmentsAndMergesThem() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        // Segment i holds byte 7n+i at position n, so segments differ from each other. A wrong
        // order or a missing segment would change the joined file.
        val segments = (0..2).map { i -> ByteArray(40_000) { (it * 7 + i).toByte() } }
        // Segment URIs are relative (s0.ts, s1.ts, s2.ts). The parser has to resolve them against
        // the playlist's /hls/ folder for the host's files map to serve them.
        val playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n" +
            segments.indices.joinToString("") { "#EXTINF:2.0,\ns$it.ts\n" } + "#EXT-X-ENDLIST\n"
        host.files["/hls/index.m3u8"] = playlist.toByteArray()
        segments.forEachIndexed { i, bytes -> host.files["/hls/s$i.ts"] = bytes }
        val infos = M3u8Parser(host.url("/hls/index.m3u8"), host.url("/page")).parseMediaItems()!!
        // The whole playlist becomes a single item whose mediaUrlList holds the three segment
        // URLs.
        assertEquals(3, infos.single().mediaUrlList.size)
        NovaDownloader.download(infos, DownloadStatsBean("web", isDirected = false))
        // The task is found by isM3u8 rather than by sourceUrl, since the host's download helper
        // is not used here.
        host.waitFor("m3u8 complete") { NovaDownloader.allTaskList.any { it.isM3u8 && it.isComplete } }
        val task = NovaDownloader.allTaskList.single { it.isM3u8 }
        val row = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao().getByTaskId(task.taskId)!!
        assertEquals(1, row.downloadCompleteCount)
        // reduce with plus concatenates the segments in index order, so 3 × 40,000 = 120,000 bytes
        // are expected.
        assertArrayEquals(segments.reduce(ByteArray::plus), File(Uri.parse(row.localUri).path!!).readBytes())
    }
}
