/*
 * Runs one load for getAd. It reuses the provider's loader or creates it, stores the loaded result
 * as the provider's ad, and reports any failure instead of throwing it.
 */
package ad.provider

import app.ads.size.ServiceHolder
import app.entitlement.FragmentActionHandler
import app.webdownload.LoadLogMessage

internal class GetAdCoroutine(
    private val adProvider: AdProvider<Ad>,
    private val waterfallId: String,
    private val placement: String
) {
    suspend fun run() {
        try {
            var adLoader: AdLoader2<Ad>? = adProvider.loader
            if (adLoader == null) {
                adLoader = adProvider.createLoader()
                adProvider.loader = adLoader
            }
            val loadResult: Any? = adLoader.load(
                adProvider.context,
                adProvider.adUnitId,
                waterfallId,
                1,
                { FragmentActionHandler(adProvider, 1)(it) },
                { AwaitErrorHandler(adProvider)(it) }
            )
            // A null load result leaves the provider with no cached ad.
            adProvider.ad = loadResult as Ad?
        } catch (throwable: Throwable) {
            // Catching Throwable also catches the cancellation that destroy triggers, so that case
            // is reported too and not rethrown.
            ServiceHolder.sharedInstance?.invoke()
                    ?.report(LoadLogMessage(adProvider, placement, throwable, 1))
        }
    }
}
