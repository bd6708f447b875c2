/*
 * Tracks one full-screen ad through its show lifecycle and reports each stage to the platform
 * analytics. Showing adds adType to the platform's reward listeners, and both dismissal and show
 * failure take it out again. The placement, extra and source fields start empty or Unknown and are
 * filled through FullScreenAd's setters; whatever they hold when an event arrives is what gets
 * reported.
 */
package app.ads2

import ad.provider.AdFormat
import ad.provider.AdType
import app.util.AdResponseMapper
import android.os.SystemClock
import app.adplatform.AdPlatformBase
import com.synerix.android.basead3.exception.AdShowFailException
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

open class FullScreenCallback(
    @JvmField val adType: AdType,
    @JvmField val adUnitId: String,
    @JvmField val platform: AdPlatformBase
) : FullScreenContentCallback() {
    @JvmField
    var showing: Boolean = false

    /**
     * Elapsed-realtime stamp in milliseconds of the last impression; 0 means none has been stamped
     * yet.
     */
    @JvmField
    var showTime = 0L

    @JvmField
    var placement: String = ""

    @JvmField
    var extra: String = ""

    @JvmField
    var source: AdFormat = AdFormat.Unknown

    override fun onAdDismissedFullScreenContent() {
        showing = false
        // Display time since the impression, or -1 when no impression was stamped; for example, an
        // impression at 10000 and a dismissal at 25000 give 15000.
        val dt = showTime.takeIf { it > 0 }?.let { SystemClock.elapsedRealtime() - showTime } ?: -1L
        platform.rewardListeners -= adType
        platform.analytics.onAdRequestEnd(
            platform.source.name, adType, adUnitId, extra, placement,
            source.name, dt, null
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        showing = false
        platform.rewardListeners -= adType
        // Wraps the SDK error together with the unit id and placement, so the failure report
        // carries both.
        val e = AdShowFailException(
            AdResponseMapper.toAdError(adError),
            adUnitId,
            placement
        )
        platform.analytics.onAdShowFailed(
            platform.source.name, adType, adUnitId, extra, placement, source.name, e
        )
    }

    override fun onAdShowedFullScreenContent() {
        showing = true
        platform.rewardListeners += adType
    }

    final override fun onAdImpression() {
        showTime = SystemClock.elapsedRealtime()
        platform.analytics.onAdShown(
            platform.source.name,
            adType,
            adUnitId,
            extra,
            placement,
            source.name,
            null
        )
    }

    final override fun onAdClicked() {
        platform.analytics.onAdShowEnd(
            platform.source.name,
            adType,
            adUnitId,
            extra,
            placement,
            source.name,
            null
        )
    }
}
