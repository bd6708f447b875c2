/*
 * Turns the MAX app-open load callbacks into the result of a suspended coroutine. A failed load
 * resumes it with an AdLoadFailException that carries the mapped error and the placement. A
 * successful load resumes it with a MaxAppOpenWrapper built from the loader's ad type, platform
 * and MaxAppOpenAd.
 */
package ads.appopen

import app.net.HttpResultHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlinx.coroutines.CancellableContinuation
import app.mapping.toAdError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AdLoadCallback(
    val con: CancellableContinuation<MaxAppOpenWrapper>,
    val placement: String?,
    val apl: AppOpenLoader,
    val adUnitId: String?
) : HttpResultHelper() {
    override fun onAdLoadFailed(adId: String, error: MaxError) {
        // Failures while resuming the continuation are swallowed.
        runCatching {
            con.resumeWithException(AdLoadFailException(error.toAdError(), placement))
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // A continuation can be resumed only once, so a second or late callback would throw;
        // runCatching drops that exception.
        runCatching {
            con.resume(
                MaxAppOpenWrapper(
                    apl.adType,
                    placement,
                    adUnitId,
                    apl.platform,
                    apl.maxAppOpenAd,
                    ad
                )
            )
        }
    }
}
