package app.ad

import ad.AdInitializer
import ad.provider.AdProvider
import ad.provider.AdType
import ad.provider.BaseAd
import android.app.Activity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * What the main screen asks of the full-screen ads: whether one is ready, showing the app-open ad
 * and reloading after a pause.
 */
object AdInterstitialPolicy {

    private const val OPEN_PLACEMENT = "main"

    val openAdLoader = lazy { OpenAdLoader() }

    private var reloadJob: Job? = null

    /**
     * placement is a config tier such as "universal_high". Checking starts no load.
     */
    fun isInterstitialReady(placement: String): Boolean {
        val adUnitId = AdPlacements.getPlacementId(placement) ?: return false
        return AdInitializer.platform?.findPlatform(adUnitId)?.getAd(placement, "", false) != null
    }

    fun isOpenAdReady(): Boolean = openAdProvider()?.getAd(OPEN_PLACEMENT, "", false) != null

    /** Waits up to timeoutMillis for the app-open ad to be valid, without showing it. */
    suspend fun awaitOpenAd(timeoutMillis: Long): Boolean =
        openAdProvider()?.awaitUntilValid(OPEN_PLACEMENT, "", timeoutMillis) != null

    /**
     * After delayMillis, starts a load for every app-open and interstitial unit without a valid
     * ad. A newer call replaces a pending one.
     */
    fun scheduleReload(delayMillis: Long) {
        reloadJob?.cancel()
        reloadJob = AdInitializer.scope.launch {
            delay(delayMillis)
            AdInitializer.platform?.getPlatformMap()?.values
                ?.filter { it.adType == AdType.AppOpen || it.adType == AdType.Interstitial }
                ?.forEach { it.getAd("reload") }
        }
    }

    private fun openAdProvider(): AdProvider<*>? =
        AdInitializer.platform?.getPlatformMap()?.values?.firstOrNull { it.adType == AdType.AppOpen }

    class OpenAdLoader {
        /**
         * Waits up to timeoutMillis for the app-open ad, then shows it unless the activity has
         * gone meanwhile.
         */
        suspend fun showIfReady(activity: Activity, timeoutMillis: Long): Boolean {
            val provider = openAdProvider() ?: return false
            val ad = provider.awaitUntilValid(OPEN_PLACEMENT, "", timeoutMillis) as? BaseAd ?: return false
            if (activity.isFinishing || activity.isDestroyed) {
                return false
            }
            return ad.show(OPEN_PLACEMENT)
        }
    }
}
