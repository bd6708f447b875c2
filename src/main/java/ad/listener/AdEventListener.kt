/*
 * Declares the callbacks for an ad's life cycle: SDK initialisation, request and load results, and
 * the show, impression, played, reward and end stages. Every callback names the ad platform, and
 * most also name the ad type, unit and waterfall, so one implementation can serve several
 * platforms. In this package, CompositeAdListener forwards each callback to many listeners, and
 * ListenerDispatcher turns each callback into a log record.
 */
package ad.listener

import ad.model.AdEarnedReward
import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdType
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException

interface AdEventListener {

    fun onInitStart(
        takeTime: Long,
        platform: String
    )

    fun onAdRequestEnd(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        delayTime: Long,
        adInfo: AdInfo?
    )

    fun onAdLoadStart(
        adType: AdType,
        platform: String,
        adUnitId: String,
        waterfallId: String
    )

    fun onAdLoaded(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        adSource: String,
        adValue: AdValue2?,
        adInfo: AdInfo?,
        delayTime: Long,
        fromCache: Boolean
    )

    /**
     * The exception is nullable, so implementations must accept a failure reported without a
     * cause.
     */
    fun onAdLoadFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        delayTime: Long,
        ex: AdLoadFailException?
    )

    /**
     * Unlike in onAdShown and onAdShowEnd, the unit and waterfall ids may be null here.
     */
    fun onAdShowStart(
        platform: String,
        adType: AdType,
        adUnitId: String?,
        waterfallId: String?,
        placement: String,
        adSource: String
    )

    fun onAdShowFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        adShowFailException: AdShowFailException?
    )

    fun onAdShown(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        adInfo: AdInfo?
    )

    fun onAdPlayed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String?,
        placement: String,
        adSource: String,
        adValue: AdValue2?,
        adInfo: AdInfo?
    )


    /**
     * This callback takes no waterfall id and allows a null ad type, so reward handling cannot key
     * on either.
     */
    fun onAdEarnedReward(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String,
        adSource: String,
        adEarnedReward: AdEarnedReward
    )

    fun onAdShowEnd(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        adInfo: AdInfo?
    )

}
