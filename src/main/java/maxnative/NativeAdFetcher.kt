/*
 * Loads one native ad through the manager's shared MaxNativeAdLoader by suspending in a
 * cancellable coroutine, whose continuation is handed to a NativeAdListener. A cancellation of
 * that wait is reported through LoadCancelHandler.
 */
package maxnative

import ad.provider.AdLoader2
import ad.provider.AdType
import android.content.Context
import app.adplatform.AdPlatformBase
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import kotlinx.coroutines.suspendCancellableCoroutine

class NativeAdFetcher(
    platform: AdPlatformBase,
    val params: AdType,
    val manager: NativeAdManager,
) : AdLoader2<NativeAd>(platform, params) {

    override suspend fun loadOnce(context: Context, adUnitId: String, placement: String): NativeAd? {
        val d = manager
        // The loader is created once and reused by the manager
        val n = d.nativeAdLoader ?: MaxNativeAdLoader(d.adUnitId, d.context).also {
            it.setRevenueListener(d.revenueListener)
            d.nativeAdLoader = it
        }
        // Each call sets a new listener on the shared loader, replacing the previous one, before
        // starting the load.
        return suspendCancellableCoroutine { cont ->
            n.setNativeAdListener(NativeAdListener(cont, this, adUnitId, n))
            n.loadAd()
            cont.invokeOnCancellation(LoadCancelHandler(this, adUnitId))
        }
    }
}
