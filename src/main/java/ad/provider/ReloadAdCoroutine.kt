/*
 * Runs a load for reloadAd on the provider's shared loader, with an empty waterfall id, and
 * reports any throwable.
 */
package ad.provider

import app.ads.size.ServiceHolder
import app.entitlement.FragmentActionHandler

internal class ReloadAdCoroutine(private val adProvider: AdProvider<Ad>) {
    suspend fun run() {
        try {
            var adLoader: AdLoader2<Ad>? = adProvider.loader
            if (adLoader == null) {
                adLoader = adProvider.createLoader()
                adProvider.loader = adLoader
            }
            // The result is discarded and the error callback does nothing, so this path never
            // writes the provider's ad field directly.
            adLoader.load(
                adProvider.context,
                adProvider.adUnitId,
                "",
                1,
                { FragmentActionHandler(adProvider, 1)(it) },
                { }
            )
        } catch (throwable: Throwable) {
            ServiceHolder.sharedInstance?.invoke()
                    ?.report(ReloadMessage(0, throwable, adProvider))
        }
    }
}
