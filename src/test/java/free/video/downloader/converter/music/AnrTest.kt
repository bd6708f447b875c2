package free.video.downloader.converter.music

import android.os.Looper
import app.anr.AnrWatchdog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** With the log switch on, a stalled main thread is logged to files/anr/anrLog.txt and the log goes to the uploader. */
@RunWith(RobolectricTestRunner::class)
class AnrTest {
    @Test
    fun aStalledMainThreadIsLoggedAndTheLogUploaded() {
        val app = RuntimeEnvironment.getApplication() as App
        app.toggleAnrMonitor(true)
        val watchdog = AnrWatchdog.SingletonHolder.getInstance()
        val log = File(app.filesDir, "anr/anrLog.txt")
        // the main thread runs nothing while the clock goes on (50 ms steps): the watchdog's checks and the samples run on their threads
        var steps = 0
        while (log.length() <= 430_000 && steps++ < 1200) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
            shadowOf(watchdog.monitorHandler!!.looper).idle()
            watchdog.reporter?.monitorHandler?.looper?.let { shadowOf(it).idle() }
            Thread.sleep(2)
        }
        val text = log.readText()
        assertTrue(text.contains(">>>>>> start new ANR log <<<<<<"))
        assertTrue(text.contains("main thread state: ") && text.contains("aStalledMainThreadIsLoggedAndTheLogUploaded"))
        // the main thread runs again: the next check ends the report as a recovery, the log is handed to the uploader and removed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        shadowOf(watchdog.monitorHandler!!.looper).idle()
        val end = System.currentTimeMillis() + 20_000
        while (log.exists() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertFalse(log.exists())
        assertFalse(watchdog.running)
    }
}
