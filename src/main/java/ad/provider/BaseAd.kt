package ad.provider

import ad.AdInitializer
import ad.model.AdInfo
import ad.model.AdValue2
import app.ads.size.ServiceHolder

abstract class BaseAd(
    @JvmField
    val adType: AdType,
    @JvmField
    val adUnitId: String,
    val networkName: String
) : Ad {

    abstract val config: AdInfo?
    abstract val status: AdValue2?
    abstract val options: AdFormat?
    abstract fun presentAd(placement: String): Boolean
    /**
     * Returns false, without presenting, when the platform intercepts the show or the ad is
     * invalid; only a valid, uninterrupted ad reaches presentAd.
     */
    open fun show(placement: String): Boolean {
        val adManager = AdInitializer.platform
        // A null platform skips the interception check.
        return if (adManager != null && adManager.canShow(adUnitId, adType, placement, true)) {
            val sharedInstance = ServiceHolder.sharedInstance?.invoke()
            if (sharedInstance != null) {
                sharedInstance.log(LazyMessage(0, placement, this))
            }
            false
        } else if (isValid()) {
            presentAd(placement)
        } else {
            val sharedInstance2 = ServiceHolder.sharedInstance?.invoke()
            sharedInstance2?.log(ShowInvalidMessage(this, placement))
            false
        }
    }
}
