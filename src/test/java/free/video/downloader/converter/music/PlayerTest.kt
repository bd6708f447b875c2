/*
 * Drives the video player activity on a real clip. video() renders a 3-second file with ffmpeg.
 * open() starts the activity, hands its TextureView a surface and waits until the player exists,
 * and waitFor polls while running the main looper. The tests cover the controls, speed, the saved
 * resume position and touch gestures. They also cover a file opened through another app's VIEW
 * intent, an unreadable file, and an image opened from a download row in the preview screen. The
 * looper only advances inside idle() or waitFor, so every check of asynchronous state goes through
 * them.
 */
package free.video.downloader.converter.music

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TextureView
import androidx.core.content.FileProvider
import app.databinding.LottieTextBaseBinding
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.download.db.MediaInfo as DownloadRow
import app.media.model.MediaInfo
import com.synerix.android.downloader.db.MediaInfoDatabase
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import free.video.downloader.converter.music.view.view.PreviewTopBar
import app.player.LazyHolder
import app.speed.SpeedDialogFragment
import free.video.downloader.converter.music.player.VidmaVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/** The player plays a downloaded file or a video another app hands over; images open in the preview. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Polls every 20 ms, running 200 ms of main-looper time each round, and fails with an
     * AssertionError naming what after 20 seconds of wall time.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(20)
            idle()
        }
    }

    /** A 3-second test video made with Debian's ffmpeg. */
    private fun video(): File = File(app.getExternalFilesDir("Download"), "clip.mp4").also {
        it.parentFile!!.mkdirs()
        // Renders testsrc at 160x120 and 10 fps for 3 s. -y overwrites a clip left by an earlier
        // test, and inheritIO sends ffmpeg's errors to the test output. ffmpeg must be on the
        // PATH.
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
            "-t", "3", "-g", "5", /* a key frame each 0.5 s: the player seeks to the previous one */ "-pix_fmt", "yuv420p", it.path).inheritIO().start()
        assertEquals(0, ffmpeg.waitFor())
    }

    /** The host's part: the player's texture view gets its surface, as the window's renderer hands it over. */
    private fun VidmaVideoActivity.surfaceReady() {
        // first throws if videoView has no TextureView child, so this must run after setup has
        // built the view.
        val texture = (0 until binding.videoView.childCount).map { binding.videoView.getChildAt(it) }.first { it is TextureView } as TextureView
        // 160x120 matches the clip's frame size.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 160, 120)
    }

    /**
     * setup() runs create, start and resume. player is only set later, so open waits for it before
     * any test touches the controls.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(VidmaVideoActivity::class.java, intent).setup().also {
        it.get().surfaceReady()
        waitFor("prepared") { it.get().player != null }
    }

    /**
     * mediaKey is the file path, which is also the key the resume position is read under at the
     * end of the first test.
     */
    private fun downloaded(file: File, title: String) = VidmaVideoActivity.createIntent(app,
        MediaInfo().apply { this.title = title; isPlayable = false; mediaKey = file.path; contentUri = Uri.fromFile(file) },
        "DownloadResultActivity", -1L, "")

    @Test
    fun aDownloadedVideoPlaysPausesSeeksChangesSpeedAndResumesWhereItWasLeft() {
        val file = video()
        val controller = open(downloaded(file, "clip"))
        val player = controller.get()
        val view = player.binding.videoView
        assertEquals("clip", player.binding.textMarquee.text.toString())
        assertEquals("00:03", player.binding.textDuration.text.toString())
        (player.binding.innerBinding.binding as LottieTextBaseBinding).titleText.performClick() // the first-run guide
        assertTrue(view.isPlaying())
        player.binding.buttonPlay.performClick()
        assertFalse(view.isPlaying())
        player.binding.buttonPlay.performClick()
        assertTrue(view.isPlaying())

        // 2000 ms is itself a key frame (one every 0.5 s), so seeking back to the previous key
        // frame still reaches it.
        player.seekTo(2000, true)
        waitFor("seek") { view.getCurrentPosition() >= 2000 }

        player.binding.buttonSpeed.performClick()
        idle()
        // The dialog is found by its fragment tag "speed" once idle() has let the transaction
        // commit.
        val ruler = (player.supportFragmentManager.findFragmentByTag("speed") as SpeedDialogFragment).binding.rulerView
        val t = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same time and spot, at 90% of the ruler's width, act as a tap;
        // the test only needs the speed to leave 1x.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ruler.width * 0.9f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, ruler.width * 0.9f, 10f, 0))
        assertNotEquals(1f, view.speed)

        // After this lifecycle the position is expected in LazyHolder's preferences under the file
        // path; getLong gives 0 if it is absent.
        controller.pause().stop().destroy()
        val kept = (LazyHolder.lazyValue.value as SharedPreferences).getLong(file.path, 0)
        assertTrue("kept $kept", kept >= 2000)
        val again = open(downloaded(file, "clip")).get()
        // A fresh activity for the same file must start at or past the kept position.
        waitFor("resumed at $kept") { again.binding.videoView.getCurrentPosition() >= kept }
    }

    /** A finger drag over the video from (x0, y0) to (x1, y1), in 20 steps. */
    private fun drag(view: android.view.View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050L, MotionEvent.ACTION_UP, x1, y1, 0))
    }

    @Test
    fun draggingOverTheVideoSeeksAndChangesVolumeAndBrightness() {
        val player = open(downloaded(video(), "clip")).get()
        (player.binding.innerBinding.binding as LottieTextBaseBinding).titleText.performClick()
        player.binding.buttonPlay.performClick()
        val view = player.binding.videoView
        val start = view.getCurrentPosition()
        drag(view, 60f, 200f, 260f, 200f) // 3 s clip: 1000 px span 9 s, less the first 50 px that pick the gesture
        // By the comment above, 200 px less 50 px leaves 150 px, and 150 × 9 s / 1000 px = 1.35 s,
        // which clears the 1 s wait.
        waitFor("seek forward") { view.getCurrentPosition() >= start + 1000 }

        val audio = app.getSystemService(AudioManager::class.java)
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // An upward drag of 250 px at x = 250 should raise the music stream volume.
        drag(view, 250f, 350f, 250f, 100f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume) // right half: volume
        // -1 is the window's no-override brightness value, so the volume drag left brightness
        // alone.
        assertEquals(-1f, player.window.attributes.screenBrightness)

        // The same upward drag at x = 70 sets this window's own brightness instead.
        drag(view, 70f, 350f, 70f, 100f)
        assertTrue(player.window.attributes.screenBrightness > 0f) // left half: this window's brightness

        // a long press on the playing video plays it at twice the speed
        if (!view.isPlaying()) player.binding.buttonPlay.performClick()
        val t = SystemClock.uptimeMillis()
        // A DOWN with no UP, followed by a second of looper time, lets the long-press timeout
        // fire.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2f, view.speed)
    }

    @Test
    fun aVideoSharedByAnotherAppOpensInThePlayer() {
        val file = video()
        // The authority is the package name plus ".fileProvider" and must match the app's declared
        // FileProvider.
        val shared = FileProvider.getUriForFile(app, "${app.packageName}.fileProvider", file)
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(shared, "video/mp4")
        // Resolving the bare VIEW intent checks that the manifest routes video/mp4 to the player
        // before the test opens it explicitly.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(VidmaVideoActivity::class.java.name, target.name)
        val player = open(view.setClassName(app, target.name)).get()
        // With no MediaInfo in the intent, the shown title is the file name.
        assertEquals("clip.mp4", player.binding.textMarquee.text.toString())
        assertEquals("00:03", player.binding.textDuration.text.toString())
    }

    @Test
    fun aFileThatCannotBeReadShowsTheErrorDialog() {
        // Text under an .mp4 name cannot be parsed as video.
        val broken = File(app.getExternalFilesDir("Download"), "broken.mp4").apply { parentFile!!.mkdirs(); writeText("not a video") }
        // This skips open(), which would time out waiting for a player this file never gets; the
        // activity is built and given a surface directly.
        val player = Robolectric.buildActivity(VidmaVideoActivity::class.java, downloaded(broken, "broken")).setup().get()
        player.surfaceReady()
        waitFor("error dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(player.player == null)
    }

    @Test
    fun aDownloadedImageOpensInThePreviewAndIsMarkedVisited() {
        val image = File(app.getExternalFilesDir("Download"), "photo.png").apply { parentFile!!.mkdirs() }
        // An 8x8 PNG is enough for the preview to decode.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dao = MediaInfoDatabase.getInstance(app).getMediaInfoDao()
        // Row 7 points at the image, so opening the preview can mark that task visited.
        dao.insert(DownloadRow(7L, 0L, "https://example.com/photo.png").apply { name = "photo.png"; fileType = 2; isImg = true; localUri = image.path })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ImgPreviewActivity.ImgPreviewLauncher.start(main, image.path, 7L, "common", "https://example.com/p")
        // The preview is built from the intent the launcher started, so its extras are the ones
        // start() put in.
        val preview = Robolectric.buildActivity(ImgPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(image.path, preview.path)
        // Setup alone has set visited on row 7 to 1.
        assertEquals(1, dao.getByTaskId(7L)!!.visited)
        // The bitmap arrives asynchronously, and the view holds a BitmapDrawable only once it is
        // shown.
        waitFor("image shown") { preview.findViewById<ImageView>(R.id.photo_view2).drawable is BitmapDrawable }
        // The top bar's icon closes the preview.
        preview.findViewById<PreviewTopBar>(R.id.preview_top_bar).dataBinding.iconView.performClick()
        assertTrue(preview.isFinishing)
    }
}
