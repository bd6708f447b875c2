/*
 * Wraps a loaded rewarded ad so it can be shown, checked and released through the MaxAdHolder
 * contract, and holds the reward earned while it is on screen. A listener given to it is passed
 * straight to the underlying MaxRewardedAd, so the SDK callbacks reach that listener. Showing the
 * ad first needs an allowed activity.
 */
package rewardedads

import ad.AdInitializer
import app.ads.size.ServiceHolder
import app.adplatform.AdPlatformBase
import ad.provider.AdType
import ad.model.AdEarnedReward
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import app.ads3.AdEventListener
import app.ads3.MaxAdHolder
import app.mapping.toAdFormat

class AppLovinRewardedAd(
    adType: AdType,
    adUnitId: String?,
    placement: String?,
    platformImpl: AdPlatformBase,
    adImpl: MaxRewardedAd,
    ad: MaxAd
) : MaxAdHolder(adType, adUnitId.orEmpty(), placement.orEmpty(), platformImpl, ad) {
    /**
     * Set by the controller's listener when the user is rewarded, and cleared after the reward is
     * reported on hide.
     */
    var rewardInfo: AdEarnedReward? = null
    private val rewardedAd: MaxRewardedAd = adImpl
    override fun presentAd(placement: String): Boolean {
        // With no allowed activity this returns false without showing, so callers must handle a
        // refused show.
        val activity = AdInitializer.findAllowedActivity(3)
        if (activity == null) {
            ServiceHolder.defaultLogger?.invoke()?.debug { "$this: presentAd($placement) fail,can not find valid activity" }
            return false
        }
        // Placement and extra info are set before showing. The impression is reported right after
        // showAd is called, not from the SDK's displayed callback.
        setPlacement(placement)
        setExtraInfo(networkName)
        rewardedAd.showAd(activity)
        reportImpression(platformImpl.source.name, placement, ad.toAdFormat().name)
        return true
    }

    override fun setListener(listener: AdEventListener) {
        // A listener that is not a MaxRewardedAdListener is ignored, and the previous listener
        // stays in place.
        if (listener is MaxRewardedAdListener) {
            this.listener = listener
            rewardedAd.setListener(listener)
        }
    }


    override fun isValid(): Boolean {
        return rewardedAd.isReady
    }

    /**
     * The listener is detached from the SDK ad before the ad is destroyed.
     */
    override fun destroy() {
        listener = null
        rewardedAd.apply {
            setListener(null)
            destroy()
        }
    }


}
