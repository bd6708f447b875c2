/*
 * Turns the SDK's callback-based app open ad load into one suspending call. The load callback
 * resumes the coroutine with a wrapper or an exception. A cancellation handler logs when the
 * coroutine is canceled first.
 */
package app.openad

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import ad.provider.AdType
import ad.provider.AdLoader2
import app.adplatform.AdPlatformBase
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads an app open ad.
 */
class AppOpenAdLoader(
    platform: AdPlatformBase,
    adType: AdType
) : AdLoader2<AppOpenAdWrapper>(platform, adType) {

    /**
     * Exposed so AppOpenLoadCallback can copy it into each wrapper it builds.
     */
    val adType: AdType = adType

    /**
     * How long a loaded ad stays valid: 4 hours in milliseconds.
     */
    val cacheDurationMillis: Long = 14400000L

    override suspend fun loadOnce(context: Context, adUnitId: String, placement: String): AppOpenAdWrapper? {
        val adRequest = AdRequest.Builder().build()
        return suspendCancellableCoroutine<AppOpenAdWrapper> { continuation ->
            AppOpenAd.load(context, adUnitId, adRequest, AppOpenLoadCallback(continuation, this@AppOpenAdLoader, adUnitId, placement))
            continuation.invokeOnCancellation(LoadFailureHandler(this@AppOpenAdLoader, adUnitId))
        }

    }

}
