/*
 * Connects the SDK's interstitial load callback to the suspended loadOnce coroutine. A failure
 * resumes it with an AdLoadFailException that carries the mapped error and the ad unit id. A
 * success resumes it with a new wrapper. The load time is stamped when the load succeeds, and the
 * wrapper's TTL comes from the loader's timeoutMillis.
 */
package ads.interstitial

import app.util.AdResponseMapper
import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class InterstitialLoadCallback(
    val continuation: CancellableContinuation<InterstitialAdWrapper>,
    val adUnitId: String,
    val loader: InterstitialLoader,
    val placement: String
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // runCatching swallows any exception thrown while resuming, such as a second resume of the
        // same continuation, so a duplicate callback is dropped quietly.
        runCatching {
            continuation.resumeWithException(
                AdLoadFailException(
                    AdResponseMapper.toAdError(loadAdError),
                    adUnitId
                )
            )
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        runCatching {
            continuation.resume(
                InterstitialAdWrapper(
                    adType = loader.adType,
                    adUnitId = adUnitId,
                    platform = loader.platform,
                    interstitialAd = interstitialAd,
                    loadTimeMillis = System.currentTimeMillis(),
                    ttlMillis = loader.timeoutMillis,
                    adSource = placement,
                )
            )
        }
    }
}
