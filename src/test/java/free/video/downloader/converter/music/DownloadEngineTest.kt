package free.video.downloader.converter.music

import android.net.Uri
import android.os.Environment
import app.downloader.parse.ParseInfo
import app.fetch.M3u8Parser
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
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
import java.nio.file.Files

/** Job E1: the download engine fetches a file with Aria, saves it where downloads go and records it. */
@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    private val dao get() = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao()

    @Test
    fun aFileDownloadsIntoTheAppFolderIsRecordedRenamedAndDeleted() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val task = host.download("/media/clip.mp4", "clip")
        host.waitFor("complete") { task.isComplete }
        val row = dao.getByTaskId(task.taskId)!!
        assertEquals(1, row.downloadCompleteCount)
        val file = File(Uri.parse(row.localUri).path!!)
        assertEquals(host.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file.parentFile)
        assertTrue(file.name.matches(Regex("clip_\\d+\\.mp4")))
        assertArrayEquals(host.body, file.readBytes())

        NovaDownloader.renameTask(task.taskId, "holiday")
        host.waitFor("renamed") { dao.getByTaskId(task.taskId)?.run { name == "holiday" && localUri.orEmpty().endsWith("holiday.mp4") } == true }
        val renamed = File(Uri.parse(dao.getByTaskId(task.taskId)!!.localUri).path!!)
        assertEquals("holiday.mp4", renamed.name)
        assertTrue(renamed.exists() && !file.exists())

        NovaDownloader.deleteTasks(listOf(task))
        host.waitFor("deleted") { dao.getByTaskId(task.taskId) == null }
        assertFalse(renamed.exists())
        assertTrue(NovaDownloader.allTaskList.none { it.taskId == task.taskId })
    }

    @Test
    fun aMissingFileEndsFailedWithNothingSaved() {
        host.startApp()
        val task = host.download("/media/gone", "gone")
        host.waitFor("failed") { task.isFail && task.isUrlBroken() }
        host.idle(3)
        assertTrue(task.isFail)
        assertEquals(0, dao.getByTaskId(task.taskId)!!.downloadCompleteCount)
        assertNull(dao.getByTaskId(task.taskId)!!.localUri)
    }

    @Test
    fun aRunningTaskPausesAndResumesAndAFailedOneIsRetried() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val task = host.download("/media/slow.mp4", "slow")
        host.waitFor("running") { task.isRunning && task.bytesSoFar > 0 }
        // The row's pause icon (PlayClickListener) stops the Aria task.
        NovaDownloader.invokeAriaDownload()!!.load(task.taskId).stop()
        host.waitFor("paused") { task.isStop }
        Thread.sleep(3_000)
        host.idle(2)
        assertTrue(task.isStop)
        NovaDownloader.resumeTask(task)
        host.waitFor("resumed and complete") { task.isComplete }
        assertArrayEquals(host.body, File(Uri.parse(dao.getByTaskId(task.taskId)!!.localUri).path!!).readBytes())

        val late = host.download("/late/film", "film")
        host.waitFor("failed") { late.isFail }
        host.files["/late/film"] = host.body
        // The row's reload action (ReloadTaskClickListener) marks the link usable and retries.
        late.isUrlValid = true
        late.isUrlExpired = true
        NovaDownloader.reTryTask(late)
        host.waitFor("retried and complete") { late.isComplete }
        assertEquals(1, dao.getByTaskId(late.taskId)!!.downloadCompleteCount)
    }

    @Test
    fun anM3u8TaskDownloadsItsSegmentsAndMergesThem() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val segments = (0..2).map { i -> ByteArray(40_000) { (it * 7 + i).toByte() } }
        val playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n" +
            segments.indices.joinToString("") { "#EXTINF:2.0,\ns$it.ts\n" } + "#EXT-X-ENDLIST\n"
        host.files["/hls/index.m3u8"] = playlist.toByteArray()
        segments.forEachIndexed { i, bytes -> host.files["/hls/s$i.ts"] = bytes }
        val infos = M3u8Parser(host.url("/hls/index.m3u8"), host.url("/page")).parseMediaItems()!!
        assertEquals(3, infos.single().mediaUrlList.size)
        NovaDownloader.download(infos, DownloadStatsBean("web", isDirected = false))
        host.waitFor("m3u8 complete") { NovaDownloader.allTaskList.any { it.isM3u8 && it.isComplete } }
        val task = NovaDownloader.allTaskList.first { it.isM3u8 }
        val file = File(Uri.parse(dao.getByTaskId(task.taskId)!!.localUri).path!!)
        assertArrayEquals(segments.reduce(ByteArray::plus), file.readBytes())
    }

    @Test
    fun videoAndAudioPartsAreMergedWithFfmpeg() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val dir = Files.createTempDirectory("av").toFile()
        fun ffmpeg(vararg args: String) = assertEquals(0, ProcessBuilder("ffmpeg", "-nostdin", "-y", *args).redirectErrorStream(true)
            .redirectOutput(File(dir, "log")).start().waitFor())
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=1", "-c:v", "mpeg4", File(dir, "v.mp4").path)
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", File(dir, "a.m4a").path)
        for (name in listOf("v.mp4", "a.m4a")) host.files["/av/$name"] = File(dir, name).readBytes()
        val audio = ParseInfo(host.url("/av/a.m4a")).apply { fileType = 3; mediaUrlList = arrayListOf(sourceUrl) }
        val video = ParseInfo(host.url("/av/v.mp4")).apply { name = "film"; fromUrl = host.url("/page"); fileType = 1; mediaUrlList = arrayListOf(sourceUrl); mergeAudioInfo = audio }
        NovaDownloader.download(listOf(video), DownloadStatsBean("web", isDirected = false))
        host.waitFor("listed") { NovaDownloader.allTaskList.any { it.sourceUrl == video.sourceUrl } }
        val task = NovaDownloader.allTaskList.first { it.sourceUrl == video.sourceUrl }
        host.waitFor("merged and saved") { task.isComplete && dao.getByTaskId(task.taskId)?.downloadCompleteCount == 1 }
        val merged = File(Uri.parse(dao.getByTaskId(task.taskId)!!.localUri).path!!)
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", merged.path).start()
        assertEquals(listOf("video", "audio"), probe.inputStream.bufferedReader().readLines().map { it.trim() })
    }
}
