/*
 * Wraps a loaded MAX interstitial so the ad manager can show, validate and tear it down. Showing
 * needs an allowed activity, readiness comes from the SDK ad, and the event listener is kept both
 * here and on the SDK ad.
 */
package ads.interstitial2

import app.adplatform.AdPlatformBase
import ad.provider.AdType
import app.ads3.AdEventListener
import ad.AdInitializer
import app.ads3.MaxAdHolder
import app.mapping.toAdFormat
import app.ads.size.ServiceHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd

internal class MaxInterstitialAdWrapper(
    adType: AdType,
    adUnitId: String?,
    placement: String?,
    platformImpl: AdPlatformBase,
    private val adImpl: MaxInterstitialAd,
    ad: MaxAd
) :
    MaxAdHolder(adType, adUnitId.orEmpty(), placement.orEmpty(), platformImpl, ad) {
    override fun presentAd(placement: String): Boolean {
        val activity = AdInitializer.findAllowedActivity(3)
        if (activity != null) {
            setPlacement(placement)
            setExtraInfo(networkName)
            adImpl.showAd(activity)
            // The impression is reported as soon as showAd is called, without waiting for a
            // display callback. It uses the platform source name, the placement and the MAX ad
            // format name.
            reportImpression(
                platformImpl.source.name,
                placement,
                ad.toAdFormat().name
            )
            return true
        } else {
            ServiceHolder.loggerProvider?.invoke()?.log(PerformShowLog(this, placement))
            return false
        }
    }

    /**
     * Both listener references are cleared before the SDK ad is destroyed. The SDK ad is the
     * instance the factory caches and hands to its loaders.
     */
    override fun destroy() {
        listener = null
        adImpl.setListener(null)
        adImpl.destroy()
    }

    override fun setListener(listener: AdEventListener) {
        this.listener = listener
        adImpl.setListener(listener)
    }

    override fun isValid(): Boolean
        = adImpl.isReady()
}
