/*
 * Loads the shared MAX interstitial by suspending until AdLoadListener resumes with a wrapped ad
 * or an AdLoadFailException. With no SDK ad it returns null at once.
 */
package ads.interstitial2

import android.content.Context
import app.adplatform.AdPlatformBase
import ad.provider.AdLoader2
import ad.provider.AdType
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MaxInterstitialLoader(
    platform: AdPlatformBase,
    val adType: AdType,
    val interstitialAd: MaxInterstitialAd?
) : AdLoader2<MaxInterstitialAdWrapper>(platform, adType) {
    override suspend fun loadOnce(
        context: Context,
        adUnitId: String,
        placement: String
    ): MaxInterstitialAdWrapper? {
        val ad = interstitialAd ?: return null
        return suspendCancellableCoroutine { c ->
            ad.setListener(AdLoadListener(c, adUnitId, this, placement))
            // The load starts only after the listener is set. That listener replaces any earlier
            // one on the shared SDK ad, including one set by MaxInterstitialAdWrapper.setListener.
            ad.loadAd()
            c.invokeOnCancellation(LoadOnceFailureHandler(this, adUnitId))
        }
    }
}
