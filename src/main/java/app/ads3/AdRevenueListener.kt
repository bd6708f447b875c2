package app.ads3

import app.mapping.toAdFormat
import app.mapping.toAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

class AdRevenueListener(val adManager: AdManager<*>): MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // createListener returns the manager's one listener, the one each loaded holder is given,
        // so extra and placement are those of the displayed ad.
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
