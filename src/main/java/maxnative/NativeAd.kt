package maxnative

import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdFormat
import ad.provider.AdType
import ads.platform.BaseAdPlacement
import android.view.ViewGroup
import app.adplatform.AdPlatformBase
import app.mapping.toAdFormat
import app.mapping.toAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * A loaded AppLovin MAX native ad: the view the SDK rendered it in and the ad itself. It is shown
 * by moving that view into a container; destroying it hands the ad back to its loader.
 */
class NativeAd(
    adType: AdType,
    adUnitId: String,
    platformImpl: AdPlatformBase,
    val maxAd: MaxAd,
    val adView: MaxNativeAdView?,
    private val loader: MaxNativeAdLoader,
) : BaseAdPlacement(adType, adUnitId, platformImpl) {

    override val config: AdInfo? get() = null

    override val status: AdValue2? get() = maxAd.toAdRevenue()

    override val options: AdFormat? get() = maxAd.toAdFormat()

    override fun showInContainer(viewGroup: ViewGroup, entryType: String): Boolean {
        val view = adView ?: return false
        (view.parent as? ViewGroup)?.removeView(view)
        viewGroup.removeAllViews()
        viewGroup.addView(view)
        return true
    }

    override fun destroy() {
        loader.destroy(maxAd)
    }
}
