/*
 * Reports each paid event of a full-screen ad to analytics, using the ad's options name as the
 * channel, or Unknown when options is null.
 */
package app.ads2

import ad.AdInitializer
import ad.provider.AdType
import app.util.AdResponseMapper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

class PaidEventListener(
    @JvmField val ad: FullScreenAd,
    @JvmField val adType: AdType,
    @JvmField val adUnitId: String?,
    @JvmField val placement: String?
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val adChannel = ad.options?.name ?: "Unknown"
        // Analytics come from the global initializer's platform rather than from ad.platform; when
        // that platform is null, the event is dropped.
        val analytics = AdInitializer.platform?.analytics
        if (analytics != null) {
            analytics.onAdPlayed(
                ad.platform.source.name, adType, adUnitId.orEmpty(), placement,
                (ad.getContentCallback() as? FullScreenCallback)?.placement.orEmpty(),
                adChannel, AdResponseMapper.toAdValue(adValue), ad.config
            )
        }
    }
}
