/*
 * Wraps a loaded rewarded ad as a full-screen ad. Its configuration and format are read from the
 * ad's response info, it is shown through presentAd, and content callbacks are stored on the
 * underlying ad. Whether it is valid depends on the ready flag and on how old it is, measured from
 * loadTime against timeoutMillis.
 */
package app.ads.rewarded

import ad.activity.ActivityTracker
import app.util.AdResponseMapper
import ad.model.AdEarnedReward
import ad.model.AdInfo
import ad.provider.AdFormat
import ad.provider.AdType
import app.adplatform.AdPlatformBase
import app.ads2.FullScreenAd
import app.ads2.FullScreenCallback
import app.reward.RewardCallback
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdWrapper(
    adType: AdType,
    placement: String?,
    platform: AdPlatformBase,
    val rewardedAd: RewardedAd,
    val loadTime: Long,
    val timeoutMillis: Long
) : FullScreenAd(adType, placement, "", platform) {

    var adValue: AdEarnedReward? = null

    init {
        // The inherited paid-event listener is attached at construction, before the ad can be
        // shown.
        rewardedAd.setOnPaidEventListener(paidEventListener)
    }

    override fun getConfig(): AdInfo {
        return AdResponseMapper.toAdInfo(rewardedAd.responseInfo)
    }

    override val options: AdFormat
        get() = AdResponseMapper.toAdFormat(rewardedAd.responseInfo)

    override fun presentAd(placement: String): Boolean {
        // Returns false, leaving placement and source unchanged, when no allowed activity is
        // found.
        val activity = ActivityTracker.findAllowedActivity(3) ?: return false
        setPlacement(placement)
        setAdSource(options)
        setExtra(networkName)
        val callback = RewardCallback(this, placement)
        rewardedAd.show(activity, callback)
        // The impression is reported as soon as show() is requested, not when the ad actually
        // appears.
        reportImpression(platform.source.name, placement, options.name)
        return true
    }

    override fun getContentCallback(): FullScreenContentCallback? {
        return rewardedAd.getFullScreenContentCallback()
    }

    override fun setContentCallback(callback: FullScreenCallback?) {
        rewardedAd.fullScreenContentCallback = callback
    }

    override fun isValid(): Boolean {
        // For example, loaded at 1000 with timeoutMillis 3600000, the wrapper stays valid until
        // 3601000, and only while ready is false.
        return !ready && (System.currentTimeMillis() - loadTime < timeoutMillis)
    }
}
