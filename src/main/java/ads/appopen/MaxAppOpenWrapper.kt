/*
 * Holds one loaded app-open ad together with the MaxAppOpenAd that loaded it. Showing, validity
 * and listener changes all go to that ad object. A null placement or unit id becomes an empty
 * string for the base holder.
 */
package ads.appopen

import ad.AdInitializer
import ad.provider.AdType
import app.adplatform.AdPlatformBase
import app.ads3.AdEventListener
import app.ads3.MaxAdHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import app.mapping.toAdFormat

class MaxAppOpenWrapper(
    adType: AdType,placement:String?,
     adUnitId:String?,
     platform:AdPlatformBase,
    val maxAppOpenAd: MaxAppOpenAd,
    ad: MaxAd
) : MaxAdHolder(adType,placement.orEmpty(),adUnitId.orEmpty(),platform,ad) {
    override fun presentAd(placement: String): Boolean {
        // Returns false without showing or updating the placement when no allowed activity is
        // found.
        if (AdInitializer.findAllowedActivity(3) == null) {
            return false
        }

        setPlacement(placement)
        setExtraInfo(adUnitId)
        maxAppOpenAd.showAd()

        // The impression is reported as soon as showAd is called, without waiting for a display
        // callback.
        reportImpression(platformImpl.source.name, placement, ad.toAdFormat().name)

        return true
    }


    override fun destroy() {
        this.listener = null
        maxAppOpenAd.destroy()
    }

    override fun setListener(listener: AdEventListener) {
        this.listener = listener
        // The listener is kept on the holder and also set on the ad object, so MAX display events
        // reach it.
        maxAppOpenAd.setListener(listener)
    }

    override fun isValid(): Boolean {
        // Validity follows the ad object's readiness flag, not any state kept by this wrapper.
        return maxAppOpenAd.isReady
    }
}
