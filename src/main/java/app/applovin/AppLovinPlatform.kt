/*
 * Builds on first use the providers that getPlatformMap hands out, keyed by ad unit id. It
 * finishes init by posting the base's task to the main looper. It also keeps a weak reference to
 * each banner it makes in adRefs, under its source.
 */
package app.applovin

import ad.listener.CompositeAdListener
import ad.platform.AdPlatformType
import ad.provider.AdProvider
import ad.provider.AdType
import ads.appopen.AppOpenManager
import ads.interstitial2.MaxInterstitialFactory
import android.os.Handler
import android.os.Looper
import app.adplatform.AdPlatformBase
import app.adplatform.AdPlatformListener
import app.adplatform.AdPlatformTask
import app.ads.banner2.AppLovinBannerAd
import app.ads.network.BannerAdHelper
import app.ads.slot.BytesUtils
import com.synerix.android.appcontext.AppContextHolder
import config.BaseAdConfig
import java.lang.ref.WeakReference
import maxnative.NativeAdManager

/**
 * Ads served through AppLovin MAX: one provider per configured app-open, interstitial and native
 * unit; banners are made on request.
 */
class AppLovinPlatform(config: BaseAdConfig, listener: AdPlatformListener) : AdPlatformBase(config, listener) {

    override val source: AdPlatformType = AdPlatformType.AppLovin

    /**
     * Built on first access, so AppContextHolder.appContext must be set by then; later calls
     * return the same map.
     */
    private val providers: Map<String, AdProvider<*>> by lazy {
        val context = AppContextHolder.appContext
        providerEntries.mapNotNull { (id, unit) ->
            val provider: AdProvider<*>? = when (unit.adType) {
                AdType.AppOpen -> AppOpenManager(context, unit, this)
                AdType.Interstitial -> MaxInterstitialFactory(context, unit, this)
                AdType.Native -> NativeAdManager(context, unit, this)
                // Banner units get no provider and mapNotNull drops them; banners come from
                // createAd instead.
                AdType.Banner -> null
            }
            provider?.let { id to it }
        }.toMap()
    }

    override fun getPlatformMap(): Map<String, AdProvider<*>> = providers

    fun adEventListener(): CompositeAdListener = analytics

    /**
     * MAX ads need no separate SDK start here, so init finishes on the main thread right away.
     */
    override fun scheduleTask(task: AdPlatformTask) {
        // Posted, so the task runs in a later main-looper turn, not inside this call.
        Handler(Looper.getMainLooper()).post { task() }
    }

    /**
     * A null listener falls back to a fresh BytesUtils; the weak reference lets the banner still
     * be garbage-collected.
     */
    override fun createAd(source: String, listener: BytesUtils?): BannerAdHelper =
        AppLovinBannerAd(source, listener ?: BytesUtils()).also { adRefs[source] = WeakReference(it) }
}
