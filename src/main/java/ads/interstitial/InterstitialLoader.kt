/*
 * Loads one interstitial per call by suspending until the SDK reports back through
 * InterstitialLoadCallback. A cancelled load is logged through LoadFailureHandler.
 */
package ads.interstitial

import ad.provider.AdLoader2
import ad.provider.AdType
import android.content.Context
import app.adplatform.AdPlatformBase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine

class InterstitialLoader(
    platform: AdPlatformBase,
    val adType: AdType
) : AdLoader2<InterstitialAdWrapper>(platform, adType) {

    override suspend fun loadOnce(context: Context, adUnitId: String, placement: String): InterstitialAdWrapper =
        suspendCancellableCoroutine { continuation ->
            val request = AdRequest.Builder().build()
            InterstitialAd.load(context, adUnitId, request, InterstitialLoadCallback(continuation, adUnitId, this, placement))
            // If the coroutine is cancelled before the SDK answers, this handler logs the
            // cancellation.
            continuation.invokeOnCancellation(LoadFailureHandler(this, adUnitId))
        }

    /**
     * One hour: 1 × 60 × 60 × 1000 = 3,600,000 ms. This becomes the ttlMillis of each wrapper
     * loaded here.
     */
    override val timeoutMillis: Long = 1 * 60 * 60 * 1000L
}
