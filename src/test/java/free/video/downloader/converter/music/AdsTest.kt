package free.video.downloader.converter.music

import ad.AdInitializer
import ad.provider.AdType
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import app.admob.AdmobPlatform
import app.applovin.AppLovinPlatform
import billing.core.BillingDataSource
import com.google.android.ump.ConsentInformation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import free.video.downloader.converter.music.view.activity.StartupActivity
import ads.InterstitialAdManager
import ads.AdConfigHolder
import app.ad.AdInterstitialPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import ad.model.LoadState
import free.video.downloader.converter.music.main.MainActivity
import java.time.Duration

/** What the ad tests share: the app started from its launcher, with the main looper run until a state is reached. */
abstract class AdsHost {
    protected val app: Context get() = RuntimeEnvironment.getApplication()

    protected fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    protected fun openAdShows() = ShadowLog.getLogsForTag("FA").count { it.msg.startsWith("Logging event: name=ad_impression_c,") && it.msg.contains("type=AppOpen") }

    /** The launcher as the user opens it, its policy gate agreed; the splash then runs the consent check alongside the ad wait. */
    protected fun launch(): StartupActivity {
        val startup = Robolectric.buildActivity(StartupActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val gate = shadowOf(startup).nextStartedActivityForResult
        shadowOf(startup).receiveResult(gate.intent, Activity.RESULT_OK, null)
        return startup
    }

    /** The launch followed to the main screen once the ad platform has initialised. */
    protected fun main(): ActivityController<MainActivity> {
        val startup = launch()
        idleUntil { AdInitializer.platform?.initialized?.value == true && startup.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(startup).nextStartedActivity)
    }
}

/** With the default ad platform, consent answers "not required", is stored, and AdMob (ad_platformV2 unset) initialises. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest : AdsHost() {
    @Test
    fun consentNotRequiredIsStoredAndTheDefaultAdmobPlatformInitialises() {
        launch()
        idleUntil { AdInitializer.platform?.initialized?.value == true }
        assertTrue(AdInitializer.platform is AdmobPlatform)
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, AdConfigHolder.umpManager.getConsentStatus(true))
    }
}

/** The ad_platformV2 value "applovin" picks MAX, which initialises (after consent) with its configured units. */
@RunWith(RobolectricTestRunner::class)
class AdsTest : AdsHost() {
    @Test
    fun maxPickedByRemoteConfigInitialisesWithItsUnits() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ad_platformV2" to "applovin"))
        launch()
        idleUntil { AdInitializer.platform?.initialized?.value == true }
        val platform = AdInitializer.platform as AppLovinPlatform
        // its units come from the built-in config (applovin_interstitial_config unset): app-open, native and the interstitial
        assertEquals(AdType.Interstitial, platform.getPlatformMap()["APPLOVIN_INTERSTITIAL_AD_UNIT_ID"]?.adType)
        assertEquals(setOf(AdType.AppOpen, AdType.Native, AdType.Interstitial), platform.getPlatformMap().values.map { it.adType }.toSet())
    }
}

/** I3's interstitial: it shows once loaded; the ad it showed is spent, so a second show right after is held back. */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest : AdsHost() {
    @Test
    fun anInterstitialShowsOnceLoadedAndASecondShowRightAfterIsHeldBack() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ad_platformV2" to "applovin"))
        main().setup()
        // asking for one that is not ready starts its load and shows nothing
        assertFalse(InterstitialAdManager.showInterstitial())
        idleUntil { AdInterstitialPolicy.isInterstitialReady("universal") }
        assertTrue(InterstitialAdManager.showInterstitial())
        assertFalse(InterstitialAdManager.showInterstitial())
    }
}

/** I3's banner: the browser's banner slot is filled by the default platform's (AdMob) banner, which loads. */
@RunWith(RobolectricTestRunner::class)
class BannerAdTest : AdsHost() {
    @Test
    fun theBrowserBannerFillsItsContainer() {
        val main = main().setup().get()
        val container = main.webFragment!!.binding!!.bannerContainer
        idleUntil { container.childCount == 1 && container.adView?.loadStateFlow?.value is LoadState.Loaded<*> }
    }
}

/** I3's native ad: the exit dialog that back on the browser's home page opens is filled with the default platform's (AdMob) native ad. */
@RunWith(RobolectricTestRunner::class)
class NativeAdTest : AdsHost() {
    @Test
    fun theExitDialogNativeAdFillsItsContainer() {
        val main = main().setup().get()
        main.onBackPressed()
        val container = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.adContainer1)
        idleUntil { container.childCount == 1 && container.visibility == View.VISIBLE }
    }
}

/** I3's open ad: when the user returns to the main screen, its resume shows an open ad again. */
@RunWith(RobolectricTestRunner::class)
class OpenAdTest : AdsHost() {
    @Test
    fun theOpenAdShowsWhenTheUserReturnsToTheMainScreen() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ad_platformV2" to "applovin"))
        // the launch ad is shown over the main screen (LaunchOpenAdTest)
        val main = main().setup()
        idleUntil { openAdShows() == 1 }
        main.pause().stop()
        main.restart().start().resume()
        idleUntil { openAdShows() == 2 }
    }
}

/** I3's launch open ad: the splash waits for it (not its 15 s budget), and one fresh launch through the main screen shows it once. */
@RunWith(RobolectricTestRunner::class)
class LaunchOpenAdTest : AdsHost() {
    @Test
    fun aFreshLaunchThroughTheMainScreenShowsOneOpenAd() {
        val start = SystemClock.uptimeMillis()
        val startup = launch()
        idleUntil { startup.isFinishing }
        assertTrue(SystemClock.uptimeMillis() - start < 10_000)
        val next = shadowOf(startup).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // longer than the main screen's own 10 s wait for an open ad
        repeat(75) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
        assertEquals(1, openAdShows())
    }
}

/** I3's gate: a user the entitlement state holds as VIP (set by the test's own call) gets no ad platform and no ad. */
@RunWith(RobolectricTestRunner::class)
class VipAdsTest : AdsHost() {
    @Test
    fun aVipUserGetsNoAds() {
        BillingDataSource.getInstance().updateEntitlement("test", EntitlementDataWrapper(listOf(
            EntitlementsBean("vip", 0L, 1L, "yearly_downloader_app_vip_7_trial", userId = "u1"))))
        val startup = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(AdInitializer.platform)
        assertFalse(InterstitialAdManager.showInterstitial())
        // the exit dialog's native slot stays empty
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(startup).nextStartedActivity).setup().get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(0, ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.adContainer1).childCount)
    }
}
