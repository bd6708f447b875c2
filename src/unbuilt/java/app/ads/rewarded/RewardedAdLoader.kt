/*
 * Turns the SDK's callback-based rewarded load into a suspending call: loadOnce suspends, starts a
 * request with a default AdRequest, and RewardedLoadCallback later resumes it with a wrapped ad or
 * a failure.
 */
package app.ads.rewarded

import ad.provider.AdLoader2
import ad.provider.AdType
import app.adplatform.AdPlatformBase
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.suspendCancellableCoroutine

class RewardedAdLoader(platform: AdPlatformBase, val adType: AdType) :
    AdLoader2<RewardedAdWrapper>(platform, adType) {

    /**
     * One hour in milliseconds.
     */
    override val timeoutMillis: Long = 3600000

    override suspend fun loadOnce(context: Context, placement: String, bundle: String): RewardedAdWrapper {
        return suspendCancellableCoroutine { continuation ->
            val req = AdRequest.Builder().build()
            // The loader itself is passed so the callback can copy its adType, platform and
            // timeoutMillis into the wrapper.
            RewardedAd.load(context, placement, req, RewardedLoadCallback(continuation, placement, this))
            // Cancellation only reports the cancel; nothing here stops the SDK request or its
            // later callback.
            continuation.invokeOnCancellation(LoadErrorReporter(this, placement))
        }
    }
}
