package app.admob

import ad.listener.CompositeAdListener
import ad.platform.AdPlatformType
import ad.provider.AdProvider
import ad.provider.AdType
import app.adplatform.AdPlatformBase
import app.adplatform.AdPlatformListener
import app.adplatform.AdPlatformTask
import app.ads.banner.BannerAdapter
import app.ads.nativead.NativeAdLoaderProvider
import app.ads.network.BannerAdHelper
import app.ads.slot.BytesUtils
import app.openad.AppOpenAdProvider
import ads.interstitial.InterstitialProvider
import com.google.android.gms.ads.MobileAds
import com.synerix.android.appcontext.AppContextHolder
import config.BaseAdConfig
import java.lang.ref.WeakReference

/**
 * Ads served through Google Mobile Ads: one provider per configured app-open, interstitial and
 * native unit; banners are made on request.
 */
class AdmobPlatform(config: BaseAdConfig, listener: AdPlatformListener) : AdPlatformBase(config, listener) {

    override val source: AdPlatformType = AdPlatformType.Admob

    /**
     * Built on first use, keyed by ad unit id. Units of a type AdMob has no provider for are left
     * out.
     */
    private val providers: Map<String, AdProvider<*>> by lazy {
        val context = AppContextHolder.appContext
        providerEntries.mapNotNull { (id, unit) ->
            val provider: AdProvider<*>? = when (unit.adType) {
                AdType.AppOpen -> AppOpenAdProvider(context, unit, this)
                AdType.Interstitial -> InterstitialProvider(context, unit, this)
                AdType.Native -> NativeAdLoaderProvider(context, unit, this)
                AdType.Banner -> null
            }
            provider?.let { id to it }
        }.toMap()
    }

    override fun getPlatformMap(): Map<String, AdProvider<*>> = providers

    fun adEventListener(): CompositeAdListener = analytics

    /**
     * The task finishes the platform's init once the SDK reports its initialization.
     */
    override fun scheduleTask(task: AdPlatformTask) {
        MobileAds.initialize(AppContextHolder.appContext) { task() }
    }

    /**
     * Kept by placement so a VIP switch can reset every banner made here.
     */
    override fun createAd(source: String, listener: BytesUtils?): BannerAdHelper =
        BannerAdapter(source, listener ?: BytesUtils()).also { adRefs[source] = WeakReference(it) }
}
