/*
 * Loader base that hands every ad it loads the callback from getCallback, so the ad can report its
 * show events and take placement details.
 */
package app.ads2

import android.content.Context
import ad.provider.Ad
import ad.provider.AdConfig2
import ad.provider.AdProvider
import app.adplatform.AdPlatformBase

abstract class FullScreenAdLoader<T : FullScreenAd>(
    context: Context, config: AdConfig2,
    val platform: AdPlatformBase
) : AdProvider<T>(context, config, platform) {
    final override fun onAdLoaded(ad: T) {
        ad as FullScreenAd
        ad.setContentCallback(getCallback())
    }

    abstract fun getCallback(): FullScreenCallback
}
