/*
 * Extends the base event listener so that, after the base handling runs, the factory's current ad
 * is cleared once an interstitial is hidden or fails to display. A successful display leaves it in
 * place.
 */
package ads.interstitial2

import ads.AdPlacement
import ad.provider.AdType
import app.ads3.AdEventListener
import app.adplatform.AdPlatformBase
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

internal class MaxInterstitialListener(
    platform: AdPlatformBase,
    private val factory: MaxInterstitialFactory,
    type: AdType,
    adUnitId: String
) : AdEventListener(type, adUnitId, platform) {

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        super.onAdDisplayFailed(ad, error)
        val adHolder = factory.ad
        factory.ad = null
    }

    override fun onAdDisplayed(ad: MaxAd) {
        super.onAdDisplayed(ad)
        val adHolder = factory.ad
    }

    override fun onAdHidden(ad: MaxAd) {
        super.onAdHidden(ad)
        val adHolder = factory.ad
        factory.ad = null
    }
}
