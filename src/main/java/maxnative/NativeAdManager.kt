/*
 * Supplies native ads by creating a NativeAdFetcher bound to itself. It holds the loader, last ad
 * and revenue listener that the fetcher uses. Destroying the manager releases these, so a later
 * load builds a new loader.
 */
package maxnative

import ad.provider.AdConfig2
import ad.provider.AdLoader2
import ad.provider.AdProvider
import android.content.Context
import app.ads.size.ServiceHolder
import app.adplatform.AdPlatformBase
import callbacks.IndexedCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

class NativeAdManager(
    context: Context,
    config: AdConfig2,
    platform: AdPlatformBase,
) : AdProvider<NativeAd>(context, config, platform) {
    var ad2: MaxAd? = null

    var nativeAdLoader: MaxNativeAdLoader? = null

    /**
     * Volatile, so a write on one thread is seen by reads on any other thread.
     */
    @Volatile
    var adUnitId2: String = ""

    val revenueListener = IndexedCallback(this, 3)

    override fun createLoader(): AdLoader2<NativeAd> {
        return NativeAdFetcher(adManager, adType, this)
    }

    override fun destroy() {
        super.destroy()
        ad2 = null
        runCatching {
            nativeAdLoader?.destroy()
        }.onFailure {
            // A failure while destroying the loader is logged and not rethrown, so the reference
            // is still cleared below.
            ServiceHolder.sharedInstance?.invoke()?.e(it, DestroyMessage(this, 0))
        }
        nativeAdLoader = null
    }
}
