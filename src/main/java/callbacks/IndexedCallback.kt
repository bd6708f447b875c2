package callbacks

import app.mapping.toAdFormat
import app.mapping.toAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import maxnative.NativeAdManager

/**
 * Reports the revenue of the native ads [manager] loads as played ([kind] 3: native).
 */
class IndexedCallback(private val manager: NativeAdManager, private val kind: Int) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        val platform = manager.adManager
        platform.analytics.onAdPlayed(
            platform.source.name, manager.adType, manager.adUnitId, null, "",
            ad.toAdFormat().name, ad.toAdRevenue(), null,
        )
    }
}
