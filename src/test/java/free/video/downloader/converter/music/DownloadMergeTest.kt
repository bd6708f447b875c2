/*
 * Builds a one-second video and a one-second sine-tone audio file with the ffmpeg command, and
 * serves both from the host. It then hands the engine only the video, with the audio attached as
 * mergeAudioInfo. Once the task completes and its row counts one completion, ffprobe lists the
 * merged file's streams, which must be one video stream followed by one audio stream. ffmpeg and
 * ffprobe must be on the PATH for this test to run.
 */
package free.video.downloader.converter.music

import android.net.Uri
import app.downloader.parse.ParseInfo
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.MediaInfoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/** A video part and its audio part are merged with ffmpeg (a class of its own: Aria's ids and the task list live per JVM). */
@RunWith(RobolectricTestRunner::class)
class DownloadMergeTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    @Test
    fun videoAndAudioPartsAreMergedWithFfmpeg() {
        host.startApp()
        NovaDownloader.downloadLocationConfig.setDownloadToAlbum(false)
        val dir = Files.createTempDirectory("av").toFile()
        // Runs ffmpeg with no stdin and overwrites its output. Its combined output goes to a log
        // file so a full pipe cannot block it, and a non-zero exit fails the test.
        fun ffmpeg(vararg args: String) = assertEquals(0, ProcessBuilder("ffmpeg", "-nostdin", "-y", *args).redirectErrorStream(true)
            .redirectOutput(File(dir, "log")).start().waitFor())
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=1", "-c:v", "mpeg4", File(dir, "v.mp4").path)
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", File(dir, "a.m4a").path)
        // Registering v.mp4 in files matters: without it the server answers any .mp4 path with the
        // host's patterned body, which is not a real video.
        for (name in listOf("v.mp4", "a.m4a")) host.files["/av/$name"] = File(dir, name).readBytes()
        // A page's DASH video: the audio track rides on the video's ParseInfo.
        val audio = ParseInfo(host.url("/av/a.m4a")).apply { fileType = 3; mediaUrlList = arrayListOf(sourceUrl) }
        // Only the video is handed to the engine; the audio reaches it through mergeAudioInfo.
        val video = ParseInfo(host.url("/av/v.mp4")).apply { name = "film"; fromUrl = host.url("/page"); fileType = 1; mediaUrlList = arrayListOf(sourceUrl); mergeAudioInfo = audio }
        NovaDownloader.download(listOf(video), DownloadStatsBean("web", isDirected = false))
        host.waitFor("listed") { NovaDownloader.allTaskList.any { it.sourceUrl == video.sourceUrl } }
        val task = NovaDownloader.allTaskList.first { it.sourceUrl == video.sourceUrl }
        val dao = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao()
        // Waits for both task completion and a row count of one, so the file read below is the one
        // the row points to after saving.
        host.waitFor("merged and saved") { task.isComplete && dao.getByTaskId(task.taskId)?.downloadCompleteCount == 1 }
        val merged = File(Uri.parse(dao.getByTaskId(task.taskId)!!.localUri).path!!)
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", merged.path).start()
        // csv=p=0 prints one codec_type per line with no section name, so the expected lines are
        // exactly video, then audio.
        assertEquals(listOf("video", "audio"), probe.inputStream.bufferedReader().readLines().map { it.trim() })
    }
}
