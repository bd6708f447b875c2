/*
 * Forwards ad-network listener callbacks to the platform's analytics, tagging each event with the
 * ad type, unit id, placement and response source kept in this object. NativeAdLoader relays the
 * network's listener calls here, and NativeAdAdapter writes placement and responseSource before
 * showing, so later impression and click events carry those values.
 */
package app.ads.nativead

import ad.provider.AdFormat
import ad.provider.AdType
import app.adplatform.AdPlatformBase
import com.google.android.gms.ads.AdListener

open class AdEventTracker(
    val adType: AdType,
    val adUnitId: String,
    private val platform: AdPlatformBase,
): AdListener() {
    /**
     * Written by NativeAdAdapter.showInContainer on each show, so events report the most recent
     * placement.
     */
    var placement: String = ""
    val label: String = ""
    /**
     * Starts as Unknown and is replaced with the mapped network format when an adapter is created
     * or shown.
     */
    var responseSource: AdFormat = AdFormat.Unknown
    override fun onAdClicked() {
        super.onAdClicked()
        with(platform) {
            analytics.onAdShowEnd(
                platform = source.name,
                adType = adType, //adType
                adUnitId = adUnitId, //adUnitId
                waterfallId = label, //adLabel
                placement = placement,
                adSource = responseSource.name,
                adInfo = null,
            )
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        with(platform) {
            analytics.onAdShown(
                platform = source.name,
                adType = adType,
                adUnitId = adUnitId,
                waterfallId = label,
                placement = placement,
                adSource = responseSource.name,
                adInfo = null,
            )
        }
    }
}
