package ad.monitor

import ad.provider.AdType
import app.adplatform.AdPlatformBase
import billing.core.BillingDataSource

/**
 * Decides whether an ad request is intercepted. canShow answers true when the ad must NOT be
 * loaded or shown.
 */
class AdMonitor(private val platform: AdPlatformBase) {

    /**
     * VIP users get no ads at all; a show is also refused while a full-screen ad is on screen.
     */
    fun canShow(adUnitId: String, adType: AdType, placement: String, isShow: Boolean): Boolean {
        if (BillingDataSource.isEntitled()) {
            return true
        }
        return isShow && platform.rewardListeners.isNotEmpty()
    }
}
