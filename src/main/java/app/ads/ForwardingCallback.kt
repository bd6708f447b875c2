package app.ads

import app.ads.network.BannerAdHelper
import app.mapping.toAdFormat
import app.mapping.toAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/** A banner's revenue listener: a paid impression is reported as the banner being shown. */
class ForwardingCallback(@JvmField val target: Any?) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        val reporter = target as BannerAdHelper
        reporter.onAdShown(ad.toAdFormat().name, ad.toAdRevenue(), null)
    }
}
