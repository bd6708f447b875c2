/*
 * Wraps a loaded MaxAd as an AdPlacement and derives revenue and format from the ad on each read
 * rather than storing them. Placement, extra and displayed state live in the attached
 * AdEventListener. setPlacement and setExtraInfo therefore have no effect, and isCustomAdEnabled
 * returns false, until setListener has run or after destroy.
 */
package app.ads3

import ad.provider.AdFormat
import ad.provider.AdType
import ads.AdPlacement
import app.adplatform.AdPlatformBase
import app.mapping.toAdFormat
import app.mapping.toAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import ad.model.AdInfo
import ad.model.AdValue2

abstract class MaxAdHolder(
    adType: AdType,
    adUnitId: String,
    networkName: String,
    val platformImpl: AdPlatformBase,
    val ad: MaxAd
): AdPlacement(adType, adUnitId, networkName) {

    /**
     * Typed as MaxAdListener, so the setters cast it; a listener that is not an AdEventListener
     * turns them into no-ops.
     */
    var listener: MaxAdListener? = null

    final override val config: AdInfo? get() {
        return null
    }

    final override val status: AdValue2 get() {
        return ad.toAdRevenue()
    }

    final override val options: AdFormat get() {
        return ad.toAdFormat()
    }

    final override fun isCustomAdEnabled(): Boolean {
        return (listener as? AdEventListener)?.displayed == true
    }

    fun setPlacement(placement: String) {
        (listener as? AdEventListener)?.placement = placement
    }

    fun setExtraInfo(extra: String?) {
        (listener as? AdEventListener)?.extra = extra
    }

    open fun setListener(listener: AdEventListener) {
        this.listener = listener
    }

    override fun destroy() {
        listener = null
    }
}
