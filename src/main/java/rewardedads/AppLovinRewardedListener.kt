/*
 * Connects one rewarded-ad load to a suspended coroutine. The load callbacks resume the
 * continuation with either a new AppLovinRewardedAd or an AdLoadFailException. The display, click
 * and reward callbacks do nothing here.
 */
package rewardedads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlinx.coroutines.CancellableContinuation
import app.mapping.toAdError

class AppLovinRewardedListener(
    private val continuation: CancellableContinuation<AppLovinRewardedAd>,
    private val adUnitId: String,
    private val loader: RewardedLoader,
    private val placement: String
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // runCatching drops any exception thrown while building the ad or resuming, such as a
        // resume on a continuation that was already resumed.
        runCatching {
            continuation.resumeWith(
                Result.success(
                    AppLovinRewardedAd(
                        loader.adType,
                        adUnitId,
                        placement,
                        loader.platform,
                        loader.rewardedAd!!,
                        ad
                    )
                )
            )
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {

    }

    /**
     * The SDK error is mapped to the app's error type and paired with the unit id, so the
     * suspended caller gets a failure.
     */
    override fun onAdLoadFailed(adId: String, error: MaxError) {
        runCatching {
            continuation.resumeWith(Result.failure(AdLoadFailException(error.toAdError(), adUnitId)))
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {

    }

}
