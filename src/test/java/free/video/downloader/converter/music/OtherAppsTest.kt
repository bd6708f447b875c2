/*
 * Opens the link screen for one app and clicks its open-app row twice. The first click comes with
 * the app absent, and a VIEW intent for its store page starts. The second comes after a launcher
 * activity for that package is registered in Robolectric's package manager, and that activity
 * starts.
 */
package free.video.downloader.converter.music

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import free.video.downloader.converter.music.view.activity.LinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The link screen's "open the app" button opens the installed app, else its store page. */
@RunWith(RobolectricTestRunner::class)
class OtherAppsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun openAppOpensTheInstalledAppElseItsStorePage() {
        val app = RuntimeEnvironment.getApplication()
        // type_key picks which app the screen is about; its value decides both the package looked
        // up and the store URL asserted below.
        val link = Robolectric.buildActivity(LinkActivity::class.java,
            Intent(app, LinkActivity::class.java).putExtra("type_key", "Instagram").putExtra("entrance_key", "home")).setup().get()
        idle()
        val openApp = link.findViewById<View>(R.id.item_shared_download_guide_layout4)
        openApp.performClick()
        // nextStartedActivity pops the oldest started intent, so the read at the end sees only
        // what the second click starts.
        val store = shadowOf(link).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.instagram.android", store.dataString)
        // with Instagram installed, its launcher screen opens
        val main = ComponentName("com.instagram.android", "com.instagram.android.Main")
        shadowOf(app.packageManager).apply {
            // An activity with a MAIN/LAUNCHER filter is what lets a launch intent for the package
            // resolve.
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        idle()
        openApp.performClick()
        assertEquals(main, shadowOf(link).nextStartedActivity.component)
    }
}
