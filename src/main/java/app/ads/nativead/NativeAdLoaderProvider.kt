/*
 * Supplies NativeAdLoaders for one ad configuration, each wired to the same event tracker.
 */
package app.ads.nativead

import ad.provider.AdConfig2
import ad.provider.AdLoader2
import ad.provider.AdProvider
import android.content.Context
import app.adplatform.AdPlatformBase

class NativeAdLoaderProvider(
    context: Context,
    config: AdConfig2,
    adManager: AdPlatformBase
) : AdProvider<NativeAdAdapter>(
    context, config, adManager
) {
    /**
     * Built once per provider from the provider's adType and adUnitId, so every loader and adapter
     * reports through this instance.
     */
    private val listener = DefaultAdEventTracker(adType,adUnitId,adManager)
    override fun createLoader(): AdLoader2<NativeAdAdapter> {
        return NativeAdLoader(adManager,adType,listener)
    }
}
