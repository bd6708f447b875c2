package free.video.downloader.converter.music

import android.os.Looper
import app.common.LaunchHandler
import app.integrity.IntegrityCache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The integrity token asked for at start (the stand-in always refuses) and its 12-hour cache. */
@RunWith(RobolectricTestRunner::class)
class IntegrityTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    private val prefs get() = app.getSharedPreferences("common_sp", 0)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun aRefusedRequestAtStartLeavesNoTokenAndAFreshCachedTokenIsReused() {
        idle()
        // the start asked (no saved expiry) and was refused: nothing cached, a later start may ask again
        assertEquals(43_200_000L, IntegrityCache.cacheDurationMs)
        assertFalse(IntegrityCache.isLoading)
        assertNull(IntegrityCache.integrityToken)
        assertFalse(prefs.contains("expire_time_key"))
        // a token saved 11 hours ago is within its 12 hours: it is loaded, not asked for
        val saved = System.currentTimeMillis() - 11 * 3_600_000L
        prefs.edit().putString("integrity_cache_key", "tok").putLong("expire_time_key", saved).commit()
        LaunchHandler(FirebaseRemoteConfig.getInstance(), app).invoke(null)
        assertEquals("tok", IntegrityCache.integrityToken)
        assertEquals(saved, IntegrityCache.tokenExpireTime)
        // 13 hours: expired, asked again and refused, the old token is not reloaded
        IntegrityCache.integrityToken = null
        prefs.edit().putLong("expire_time_key", System.currentTimeMillis() - 13 * 3_600_000L).commit()
        LaunchHandler(FirebaseRemoteConfig.getInstance(), app).invoke(null)
        idle()
        assertFalse(IntegrityCache.isLoading)
        assertNull(IntegrityCache.integrityToken)
    }
}
