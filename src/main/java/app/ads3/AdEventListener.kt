/*
 * Tracks one ad unit's show lifecycle from MAX callbacks and reports each event to the platform's
 * analytics, tagged with the current placement and extra. Display sets displayed and
 * displayStartTime, and hide reads them to measure how long the ad was shown.
 * platform.rewardListeners gains adType on display and loses it on hide or display failure.
 * placement and extra are written from outside, through MaxAdHolder, and each report passes
 * extra.orEmpty(), so a null extra is sent as an empty string.
 */
package app.ads3

import ad.provider.AdType
import app.adplatform.AdPlatformBase
import app.mapping.toAdError
import app.mapping.toAdFormat
import app.net.HttpResultHelper
import android.os.SystemClock
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.synerix.android.basead3.exception.AdShowFailException

open class AdEventListener(
    val adType: AdType,
    val adUnitId: String,
    val platform: AdPlatformBase
): HttpResultHelper() {

    /**
     * True from onAdDisplayed until the next hide or display failure;
     * MaxAdHolder.isCustomAdEnabled reads it.
     */
    var displayed = false
    /**
     * Monotonic elapsedRealtime at display, so wall-clock changes don't skew the duration; it is 0
     * until the first display.
     */
    var displayStartTime = 0L

    var placement = ""
    var extra: String? = ""

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        displayed = false

        platform.rewardListeners.remove(adType)
        platform.analytics.onAdShowFailed(
            platform = platform.source.name, adType = adType,
            adUnitId = adUnitId, waterfallId = extra.orEmpty(), placement = placement,
            adSource = ad.toAdFormat().name, adShowFailException = AdShowFailException(error.toAdError(), adUnitId, placement)
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        displayed = true
        displayStartTime = SystemClock.elapsedRealtime()

        platform.rewardListeners.add(adType)
        platform.analytics.onAdShown(
            platform = platform.source.name, adType = adType,
            adUnitId = adUnitId, waterfallId = extra.orEmpty(), placement = placement,
            adSource = ad.toAdFormat().name, adInfo = null
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        displayed = false
        // -1 when the ad was never displayed
        val duration =
            if (displayStartTime > 0L) SystemClock.elapsedRealtime() - displayStartTime
            else -1L
        platform.rewardListeners.remove(adType)
        // delayTime carries the measured time, e.g. displayed at 10000 and hidden at 25000 gives
        // 15000 ms.
        platform.analytics.onAdRequestEnd(
            platform = platform.source.name, adType = adType,
            adUnitId = adUnitId, waterfallId = extra.orEmpty(), placement = placement,
            adSource = ad.toAdFormat().name, delayTime = duration, adInfo = null
        )
    }

    /**
     * Final, so subclasses cannot change it; it leaves displayed and rewardListeners untouched.
     */
    final override fun onAdClicked(ad: MaxAd) {
        platform.analytics.onAdShowEnd(
            platform = platform.source.name, adType = adType,
            adUnitId = adUnitId, waterfallId = extra.orEmpty(), placement = placement,
            adSource = ad.toAdFormat().name, adInfo = null
        )
    }
}
