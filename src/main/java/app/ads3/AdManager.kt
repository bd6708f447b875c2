/*
 * Base for MAX-backed providers: it exposes the platform, keeps one revenue listener per manager,
 * and on every load attaches createListener's result to the loaded holder.
 */
package app.ads3

import android.content.Context
import ad.provider.AdConfig2
import ad.provider.AdProvider
import app.adplatform.AdPlatformBase

abstract class AdManager<T: MaxAdHolder>(
    context: Context, config: AdConfig2,
    adManager: AdPlatformBase
): AdProvider<T>(context, config, adManager) {
    val platform: AdPlatformBase get() = adManager

    val revenueListener = AdRevenueListener(this)

    abstract fun createListener(): AdEventListener

    final override fun onAdLoaded(ad: T) {
        val holder = ad as MaxAdHolder
        holder.setListener(createListener())
    }
}
