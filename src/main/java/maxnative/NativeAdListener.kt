package maxnative

import app.mapping.toAdError
import app.mapping.toAdFormat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Turns one native load of [loader] into the result of the suspended load: a [NativeAd] on
 * success, AdLoadFailException on failure. Clicks are reported as the end of the show.
 */
class NativeAdListener(
    private val continuation: CancellableContinuation<NativeAd?>,
    private val fetcher: NativeAdFetcher,
    private val placement: String,
    private val loader: MaxNativeAdLoader,
) : MaxNativeAdListener() {

    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        if (!continuation.isActive) {
            loader.destroy(ad)
            return
        }
        val manager = fetcher.manager
        manager.ad2 = ad
        // A continuation that was already resumed or cancelled throws; the result is dropped then.
        runCatching {
            continuation.resume(NativeAd(fetcher.params, manager.adUnitId, fetcher.platform, ad, view, loader))
        }
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        runCatching {
            continuation.resumeWithException(AdLoadFailException(error.toAdError(), adUnitId))
        }
    }

    override fun onNativeAdClicked(ad: MaxAd) {
        val manager = fetcher.manager
        fetcher.platform.analytics.onAdShowEnd(
            fetcher.platform.source.name, fetcher.params, manager.adUnitId, "", placement,
            ad.toAdFormat().name, null,
        )
    }
}
