package free.video.downloader.converter.music

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The events the app logs go to Analytics with the app's prefix (a3_) and its common first-run flag. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun eventsCarryThePrefixAndTheCommonParameter() {
        val (_, web) = startBrowser()
        web.visit("https://www.example.com/", "Example")
        val events = ShadowLog.getLogsForTag("FA").map { it.msg }
        assertTrue(events.any { it.startsWith("Logging event: name=a3_1_home_show,") })
        assertTrue(events.any { it.startsWith("Logging event: name=a3_12_web_all_openstart,") && it.contains("is_first=yes") })
        assertTrue(events.none { it.startsWith("Logging event: name=a1_") })
    }
}
