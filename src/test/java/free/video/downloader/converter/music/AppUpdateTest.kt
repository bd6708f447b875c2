package free.video.downloader.converter.music

import android.os.Looper
import app.startup.AppUpdateState
import app.util3.AppPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The in-app update check on the main screen, read from the update info, at most once in 7 days. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun checkedAt(): Long = AppPrefs.appPrefs.getLong("show_update_time", 0L)

    private fun mainOnce() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }.pause().stop().destroy()

    @Test
    fun anUpdateRuleTheStoreInfoFailsIsCheckedOnceInSevenDays() {
        // the update info as the config server hands it: any version, immediate type, no thresholds beyond the store's
        @Suppress("UNCHECKED_CAST")
        (FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)["update_info"] =
            """{"updateCoreList":[{"minVersion":1,"maxVersion":400,"updateType":1,"updatePriority":0,"stalenessDays":0}]}"""
        val app = RuntimeEnvironment.getApplication()
        // a returning user (the first start asks nothing)
        app.getSharedPreferences("common_sp", 0).edit().putInt("start_up_times", 1).commit()
        Robolectric.buildActivity(StartupActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle()
        assertNotNull(AppUpdateState.appUpdateManager)
        // the store (stand-in) has no update and no staleness: the rule fails, the check time is kept
        mainOnce()
        val first = checkedAt()
        assertTrue(System.currentTimeMillis() - first < 60_000)
        assertEquals(-1, AppUpdateState.updateStatus)
        // a day later: not checked again
        val dayAgo = System.currentTimeMillis() - 86_400_000L
        AppPrefs.appPrefs.edit().putLong("show_update_time", dayAgo).commit()
        mainOnce()
        assertEquals(dayAgo, checkedAt())
        // eight days later: checked again
        AppPrefs.appPrefs.edit().putLong("show_update_time", System.currentTimeMillis() - 8 * 86_400_000L).commit()
        mainOnce()
        assertTrue(System.currentTimeMillis() - checkedAt() < 60_000)
    }
}
