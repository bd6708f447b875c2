package ads

import ad.AdInitializer
import ad.provider.AdProvider
import ad.provider.AdType
import ad.provider.BaseAd
import app.ad.AdPlacements

/**
 * Shows an interstitial that is already loaded. Asking for one that is not ready starts its load
 * and shows nothing.
 */
object InterstitialAdManager {

    private const val DEFAULT_PLACEMENT = "default"

    /**
     * Shows the first ready interstitial of the platform, in config order.
     */
    fun showInterstitial(): Boolean {
        val providers = AdInitializer.platform?.getPlatformMap()?.values ?: return false
        return providers.filter { it.adType == AdType.Interstitial }
            .any { show(it, DEFAULT_PLACEMENT) }
    }

    /**
     * placement is a config tier such as "universal_high"; its ad unit comes from AdPlacements.
     */
    fun showInterstitialForPlacement(placement: String): Boolean {
        val adUnitId = AdPlacements.getPlacementId(placement) ?: return false
        val provider = AdInitializer.platform?.findPlatform(adUnitId) ?: return false
        return show(provider, placement)
    }

    // BaseAd.show refuses intercepted (VIP) and invalid ads.
    private fun show(provider: AdProvider<*>, placement: String): Boolean {
        val ad = provider.getAd(placement) as? BaseAd ?: return false
        return ad.show(placement)
    }
}
