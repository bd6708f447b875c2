package app.ads3

import android.content.Context
import ad.provider.AdConfig2
import ad.provider.AdProvider
import ad.provider.ProgressEvent
import app.adplatform.AdPlatformBase

abstract class AdManager<T: MaxAdHolder>(
    context: Context, config: AdConfig2,
    adManager: AdPlatformBase
): AdProvider(context, config, adManager) {

    val revenueListener = AdRevenueListener(this)

    abstract fun createListener(): AdEventListener

    /**
     * Every loaded ad gets a listener from createListener. The event must be a MaxAdHolder, or the
     * cast throws.
     */
    final override fun onAdLoaded(ad: ProgressEvent) {
        val holder = ad as MaxAdHolder
        holder.setListener(createListener())
    }
}
