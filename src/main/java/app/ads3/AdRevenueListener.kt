package app.ads3

import app.mapping.toAdFormat
import app.mapping.toAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

class AdRevenueListener(val adManager: AdManager<*>): MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Extra and placement come from separate createListener calls, not from the listener
        // attached to the displayed ad's holder.
        adManager.platform.analytics.onAdPlayed(
            platform = adManager.platform.source.name,
            adType = adManager.adType,
            adUnitId = adManager.adUnitId,
            waterfallId = adManager.createListener().extra,
            placement = adManager.createListener().placement,
            adSource = ad.toAdFormat().name,
            adValue = ad.toAdRevenue(),
            adInfo = null
        )
    }

}
