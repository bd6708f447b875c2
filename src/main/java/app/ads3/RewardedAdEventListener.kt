/*
 * Abstract base that joins the shared show-tracking listener with MAX's rewarded-ad callback
 * interface.
 */
package app.ads3

import ad.provider.AdType
import app.adplatform.AdPlatformBase
import com.applovin.mediation.MaxRewardedAdListener

abstract class RewardedAdEventListener(
    adType: AdType,
    adUnitId: String,
    adManager: AdPlatformBase
): AdEventListener(adType, adUnitId, adManager), MaxRewardedAdListener
