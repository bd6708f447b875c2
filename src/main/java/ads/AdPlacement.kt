/*
 * Decides whether an ad shows through the base ad or is held back: when the subclass reports a
 * custom ad enabled, show logs a lazy message and returns false without calling the base.
 * Impressions go to platform analytics, with the network name sent as the waterfall id.
 */
package ads

import ad.AdInitializer
import ad.provider.AdType
import ad.provider.BaseAd
import app.ads.size.ServiceHolder
import app.query.LazyLogMessage

abstract class AdPlacement(
    adType: AdType,
    adUnitId: String,
    networkName: String
) : BaseAd(adType, adUnitId, networkName) {

    final override fun show(placement: String): Boolean {
        if (isCustomAdEnabled()) {
            // With no shared instance set, nothing is logged but the show is still refused.
            val logSink = ServiceHolder.sharedInstance?.invoke()
            logSink?.log(LazyLogMessage(this, placement))
            return false
        }
        return super.show(placement)
    }

    fun reportImpression(
        platform: String,
        placement: String,
        adSource: String
    ) {
        AdInitializer.platform?.analytics?.onAdShowStart(
            platform = platform,
            adType = this.adType,
            adUnitId = this.adUnitId,
            waterfallId = this.networkName,
            placement = placement,
            adSource = adSource
        )
    }

    abstract fun isCustomAdEnabled(): Boolean
}
