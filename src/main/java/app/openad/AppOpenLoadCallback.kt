/*
 * Receives the SDK's load result and completes the waiting coroutine. A loaded ad is wrapped with
 * the current time and the loader's cache duration, so its lifetime counts from the moment it
 * arrives. A failure becomes an AdLoadFailException carrying the mapped error and the placement.
 */
package app.openad

import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.util.AdResponseMapper

class AppOpenLoadCallback(
    val continuation: CancellableContinuation<AppOpenAdWrapper>,
    val loader: AppOpenAdLoader,
    val placement: String,
    val adUnit: String
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // runCatching absorbs the exception that a second resume of the continuation would throw.
        runCatching {
            continuation.resumeWithException(AdLoadFailException(AdResponseMapper.toAdError(loadAdError), placement))
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        runCatching {
            continuation.resume(
                value = AppOpenAdWrapper(
                    loader.adType,
                    placement,
                    adUnit,
                    loader.platform,
                    ad,
                    System.currentTimeMillis(),
                    loader.cacheDurationMillis
                )
            )
        }
    }

}
