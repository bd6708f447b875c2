/*
 * Turns the callbacks of one MAX interstitial load into the result of a suspended coroutine: a
 * failure resumes it with AdLoadFailException, a success with a MaxInterstitialAdWrapper.
 */
package ads.interstitial2

import app.mapping.toAdError
import app.net.HttpResultHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AdLoadListener(
    private val continuation: CancellableContinuation<MaxInterstitialAdWrapper?>,
    private val adUnitId: String,
    private val loader: MaxInterstitialLoader,
    private val placement: String
) : HttpResultHelper() {
    override fun onAdLoadFailed(adId: String, error: MaxError) {
        // A continuation can be resumed only once, and a second resume throws. The catch drops
        // that throwable and any other one, so a repeated callback cannot crash.
        try {
            continuation.resumeWithException(AdLoadFailException(error.toAdError(), adUnitId))
        } catch (_: Throwable) {
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        try {
            // The !! holds because loadOnce returns null before installing this listener when the
            // loader has no SDK ad.
            continuation.resume(
                MaxInterstitialAdWrapper(
                    loader.adType,
                    adUnitId,
                    placement,
                    loader.platform,
                    loader.interstitialAd!!,
                    ad
                )
            )
        } catch (_: Throwable) {
        }
    }
}
