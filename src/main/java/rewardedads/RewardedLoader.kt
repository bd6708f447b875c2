/*
 * Loads one rewarded ad by suspending until the SDK's load callback arrives. It sets a fresh
 * AppLovinRewardedListener on the shared MaxRewardedAd, starts the load, and logs if the coroutine
 * is cancelled.
 */
package rewardedads

import app.adplatform.AdPlatformBase
import ad.provider.AdLoader2
import ad.provider.AdType
import android.content.Context
import com.applovin.mediation.ads.MaxRewardedAd
import kotlinx.coroutines.suspendCancellableCoroutine

class RewardedLoader(
    platform: AdPlatformBase,
    val adType: AdType,
    val rewardedAd: MaxRewardedAd?
) : AdLoader2<AppLovinRewardedAd>(platform, adType) {

    override suspend fun loadOnce(context: Context, adUnitId: String, placement: String): AppLovinRewardedAd? {
        // With no SDK instance the load returns null at once instead of suspending.
        val target = rewardedAd ?: return null
        return suspendCancellableCoroutine {
            target.apply {
                // The listener is set before loadAd so that the load callbacks resume this
                // continuation.
                setListener(AppLovinRewardedListener(it, adUnitId, this@RewardedLoader, placement))
                loadAd()
                it.invokeOnCancellation(
                    LoadOnceFailureHandler(
                        this@RewardedLoader,
                        adUnitId
                    )
                )
            }
        }
    }
}
