/*
 * Passes the SDK's rewarded load result back to the coroutine suspended in
 * RewardedAdLoader.loadOnce. A loaded ad is wrapped with the loader's type, platform and timeout
 * plus the current time. A load error is converted through AdResponseMapper and resumed as an
 * AdLoadFailException carrying the placement.
 */
package app.ads.rewarded

import app.util.AdResponseMapper
import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CancellableContinuation

class RewardedLoadCallback(
    private val continuation: CancellableContinuation<RewardedAdWrapper>,
    private val adPlacement: String,
    private val loader: RewardedAdLoader
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        try {
            // Any throw from resuming, e.g. a second resume, is swallowed; the Result made in the
            // catch is discarded.
            continuation.resumeWith(Result.failure(AdLoadFailException(AdResponseMapper.toAdError(loadAdError), adPlacement)))
        } catch (error: Throwable) {
            Result.failure<Any?>(error)
        }
    }

    /**
     * loadTime is taken here, so the wrapper's isValid window starts when the SDK reports success,
     * not when the request was sent.
     */
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        try {
            continuation.resumeWith(
                Result.success<RewardedAdWrapper>(
                    RewardedAdWrapper(
                        loader.adType,
                        adPlacement,
                        loader.platform,
                        rewardedAd,
                        System.currentTimeMillis(),
                        loader.timeoutMillis
                    )
                )
            )
        } catch (error: Throwable) {
            Result.failure<Any?>(error)
        }
    }
}
