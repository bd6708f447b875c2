/*
 * Loads one Google native ad as a suspending call: it builds an AdLoader, resumes the coroutine
 * with a NativeAdAdapter when an ad arrives, and resumes with AdLoadFailException when loading
 * fails. Every listener callback from the network is also relayed to the optional AdEventTracker,
 * which the resulting adapter receives too.
 */
package app.ads.nativead

import ad.provider.AdLoader2
import ad.provider.AdType
import android.content.Context
import app.adplatform.AdPlatformBase
import app.util.AdResponseMapper
import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ads.size.ServiceHolder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NativeAdLoader(
    platform: AdPlatformBase,
    private val adType: AdType,
    private val adListener: AdEventTracker?,
) : AdLoader2<NativeAdAdapter>(platform, adType) {

    override suspend fun loadOnce(
        context: Context,
        adUnitId: String,
        placement: String
    ): NativeAdAdapter = suspendCancellableCoroutine { callback ->
        val request = AdRequest.Builder().build()
        val loader = AdLoader.Builder(context.applicationContext, adUnitId).forNativeAd { ad: NativeAd ->
            if (!callback.isActive) {
                ad.destroy()
                return@forNativeAd
            }
            runCatching {
                // The tracker is handed over so the adapter can later set its placement and
                // source.
                val adapter = NativeAdAdapter(adType, adUnitId, platformImpl = platform, ad, adListener)
                callback.resume(adapter)
            }
        }.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                adListener?.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                adListener?.onAdClosed()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                adListener?.onAdFailedToLoad(error)

                // Resuming a continuation that was already cancelled or resumed throws;
                // runCatching ignores that, so a late failure does not crash the callback.
                runCatching {
                    callback.resumeWithException(AdLoadFailException(AdResponseMapper.toAdError(error),adUnitId))
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                adListener?.onAdImpression()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                adListener?.onAdLoaded()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                adListener?.onAdOpened()
            }

            override fun onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked()
                adListener?.onAdSwipeGestureClicked()
            }
        }).build()

        loader.loadAd(request)

        // Cancelling only logs through the shared logger when one is present; nothing here stops
        // the network request already started.
        callback.invokeOnCancellation { cause ->
            ServiceHolder.sharedInstance?.invoke()?.let { logger ->
                logger.error(cause) {
                    "${adType}($adUnitId) loadOnce: canceled."
                }
            }
        }
    }
}
