package ads

import ad.AdInitializer
import ad.provider.AdType
import app.adplatform.AdPlatformBase
import app.consent.AdmobUmpManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the launcher waits on before it opens the main screen: the ad configuration, the app open
 * ad and the UMP consent check. The ad code knows the same object as app.ad.AdHelperV2
 * (AdInitCoroutine sends on its adConfigChannel, AdPlatformImpl hands out its umpManager).
 */
object AdConfigHolder {
    /** AdInitCoroutine sends once AdInitializer.platform is set; each send releases one waiter. */
    val adConfigChannel = Channel<Unit>()

    val umpManager: AdmobUmpManager by lazy { AdmobUmpManager() }

    /** Becomes true once the launch open ad is valid or did not come within its budget (app.ad.AdActivityCallbacks). */
    val globalFlow = MutableStateFlow(false)

    /** How long the launch open ad may still take; set by the launcher from its remaining budget (0: not asked yet). */
    val openAdBudget = MutableStateFlow(0L)

    suspend fun awaitAdConfig() {
        adConfigChannel.receive()
    }

    fun setDelay(millis: Long) {
        openAdBudget.value = millis
    }

    /** The app open ad of the current platform; its getAd() returns a loaded ad or starts a load. */
    fun provider() = (AdInitializer.platform as? AdPlatformBase)?.getPlatformMap()?.values
        ?.firstOrNull { it.adType == AdType.AppOpen }
}
