package free.video.downloader.converter.music

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.common.PrefsHelper
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity
import free.video.downloader.converter.music.view.activity.StartupActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** App start, the launcher's policy gate, the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test
    fun firstStartCountsTheOpenAndStampsTheNewUser() {
        assertEquals(1, PrefsHelper.getInt2(app, "open_times"))
        assertTrue(app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getLong("new_user_time", 0) > 0)
    }

    @Test
    fun cancellingThePolicyGateClosesTheApp() {
        val startup = Robolectric.buildActivity(StartupActivity::class.java, launcher()).setup().get()
        idle()
        val gate = shadowOf(startup).nextStartedActivityForResult
        assertEquals(AllDownloadPermissionActivity::class.java.name, gate.intent.component!!.className)
        shadowOf(startup).receiveResult(gate.intent, Activity.RESULT_CANCELED, null)
        assertTrue(startup.isFinishing)
        assertFalse(app.getSharedPreferences("app_default", Context.MODE_PRIVATE).getBoolean("has_agree_policies", false))
    }

    @Test
    fun agreeingStoresTheChoiceAndOpensMainWithTheSharedLink() {
        val shared = Intent(Intent.ACTION_SEND).setComponent(launcher().component)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.com/clip.mp4")
        val startup = Robolectric.buildActivity(StartupActivity::class.java, shared).setup().get()
        idle()
        val gate = shadowOf(startup).nextStartedActivityForResult
        shadowOf(startup).receiveResult(gate.intent, Activity.RESULT_OK, null)
        idle()
        assertTrue(app.getSharedPreferences("app_default", Context.MODE_PRIVATE).getBoolean("has_agree_policies", false))
        val main = shadowOf(startup).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("https://example.com/clip.mp4", main.getStringExtra("out_link"))
        assertTrue(startup.isFinishing)
    }

    @Test
    fun mainShowsTheBrowserAndBackOnItsHomePageAsksBeforeExiting() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is WebFragment })
        main.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.exitAdFragmentExit).performClick()
        assertTrue(main.isFinishing)
    }
}
