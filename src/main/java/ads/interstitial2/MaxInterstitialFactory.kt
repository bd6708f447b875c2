/*
 * Supplies loaders and one shared event listener for MAX interstitials. The SDK ad object is
 * created lazily, cached and handed to every loader, and destroy releases it so the next loader
 * builds a fresh one.
 */
package ads.interstitial2

import android.content.Context
import app.adplatform.AdPlatformBase
import ad.provider.AdConfig2
import ad.provider.AdLoader2
import app.ads3.AdEventListener
import app.ads3.AdManager
import com.applovin.mediation.ads.MaxInterstitialAd

internal class MaxInterstitialFactory(
    context: Context, config: AdConfig2, platform: AdPlatformBase
) : AdManager<MaxInterstitialAdWrapper>(context, config, platform) {
    private var interstitialAd: MaxInterstitialAd? = null

    val listener: AdEventListener = MaxInterstitialListener(
        platform, this, adType, adUnitId
    )

    override fun createListener(): AdEventListener = listener

    override fun createLoader(): AdLoader2<MaxInterstitialAdWrapper> {
        var ad = interstitialAd
        if (ad == null) {
            ad = MaxInterstitialAd(config.adUnitId, context)
            interstitialAd = ad
            // The revenue listener is attached only when the SDK ad is created, so a reused
            // instance keeps it without registering it again.
            ad.setRevenueListener(revenueListener)
        }
        return MaxInterstitialLoader(platform, adType, ad)
    }

    override fun destroy() {
        super.destroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
