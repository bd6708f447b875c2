/*
 * Manages rewarded ads for one ad unit. It keeps a single MaxRewardedAd instance, hands it to each
 * RewardedLoader it creates, and shares one listener for the display events. A reward is stored on
 * the current ad when the user earns it. On hide, that reward is reported to the platform and
 * cleared, and a new ad is loaded; a failed display also triggers a reload.
 */
package rewardedads

import app.ads.size.ServiceHolder
import app.adplatform.AdPlatformBase
import ad.provider.AdConfig2
import ad.provider.AdLoader2
import ad.provider.AdProvider
import ad.provider.AdType
import ad.model.AdEarnedReward
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import app.ads3.AdEventListener
import app.ads3.AdManager
import app.ads3.RewardedAdEventListener
import app.mapping.toAdFormat

class RewardedAdController(
    context: Context,
    config: AdConfig2,
    platform: AdPlatformBase
) : AdManager<AppLovinRewardedAd>(context, config, platform) {

    /**
     * The same instance is returned by every createListener call, so all ads from this controller
     * share it.
     */
    private val listener = RewardedAdListener(platform, this, adType, adUnitId)

    private var rewardedAd: MaxRewardedAd? = null

    /**
     * The SDK instance is created once and reused by later loaders until destroy clears it. The
     * revenue listener is attached only when the instance is created.
     */
    override fun createLoader(): AdLoader2<AppLovinRewardedAd> {
        val target = rewardedAd ?: kotlin.run {
            MaxRewardedAd.getInstance(config.adUnitId, context).also {
                rewardedAd = it
                it.setRevenueListener(revenueListener)
            }
        }
        return RewardedLoader(platform, adType, target)
    }

    override fun createListener(): AdEventListener {
        return listener
    }


    override fun destroy() {
        super.destroy()
        rewardedAd = null
    }

    private class RewardedAdListener(
        platform: AdPlatformBase,
        private val controller: RewardedAdController,
        adType: AdType,
        adUnitId: String
    ) : RewardedAdEventListener(adType, adUnitId, platform) {
        override fun onAdDisplayed(ad: MaxAd) {
            super.onAdDisplayed(ad)
            controller.ad?.apply {

            }
        }

        /**
         * The reward is only stored here; it is reported in onAdHidden.
         */
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            ServiceHolder.defaultLogger?.invoke()?.i { "$this: onUserRewarded(${ad.networkName})" }
            controller.ad?.apply {
                rewardInfo = AdEarnedReward(
                    reward.label,
                    reward.amount,
                    this@RewardedAdListener.placement,
                    ad.toAdFormat().name
                )
            }

        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            super.onAdDisplayFailed(ad, error)
            controller.reloadAd()
        }

        /**
         * The reward is reported only if one was recorded, then cleared so the next ad starts
         * without it. The reload runs either way.
         */
        override fun onAdHidden(ad: MaxAd) {
            super.onAdHidden(ad)
            controller.ad?.let {
                it.rewardInfo?.apply {
                    controller.platform.addEarnedReward(
                        controller.adType,
                        controller.adUnitId,
                        placement,
                        networkName,
                        this
                    )
                }
                controller.ad?.rewardInfo = null
            }
            controller.reloadAd()
        }
    }

}
