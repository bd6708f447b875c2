/*
 * Adapts AdEventListener callbacks into log records sent to a LogSink. Each callback first
 * resolves the sink through getListener, then builds one record from a subset of its arguments. It
 * passes that record to log, or to error for the two failure callbacks. The waterfallId and
 * fromCache arguments are never recorded, and platform and adInfo each reach only one record.
 */
package ad.listener

import ad.model.AdEarnedReward
import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdType
import adlog.AdLoadStartLog
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import logging.Logger2.LogSink

/**
 * Both the provider and its result may be null; in either case every event is dropped without
 * error.
 */
class ListenerDispatcher(
    @JvmField val listenerProvider: (() -> LogSink?)?,
) : AdEventListener {

    /**
     * The provider is invoked on every event rather than once, so the sink can change between
     * calls and each event goes to whichever sink is current.
     */
    fun getListener() = listenerProvider?.invoke()

    override fun onInitStart(takeTime: Long, platform: String) {
        // Only this record carries the platform name.
        getListener()?.log(SdkInitLog(platform, takeTime))
    }

    override fun onAdRequestEnd(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        delayTime: Long,
        adInfo: AdInfo?
    ) {
        getListener()?.log(AdRequestEndLog(adType, adUnitId, placement, adSource, delayTime))
    }

    override fun onAdLoadStart(adType: AdType, platform: String, adUnitId: String, waterfallId: String) {
        // The constant first argument is passed unchanged; only the type and unit id come from the
        // callback.
        getListener()?.log(AdLoadStartLog(1, adType, adUnitId))
    }


    override fun onAdLoaded(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        adSource: String,
        adValue: AdValue2?,
        adInfo: AdInfo?,
        delayTime: Long,
        fromCache: Boolean
    ) {
        // The record keeps the ad value, adInfo and delay, but not fromCache, so cached and fresh
        // loads produce identical records.
        getListener()?.log(
            AdLoadedLog(
                adType,
                adUnitId,
                adSource,
                adValue,
                adInfo,
                delayTime
            )
        )
    }

    override fun onAdLoadFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        delayTime: Long,
        ex: AdLoadFailException?
    ) {
        // Load failures go through error with the exception, which may be null, together with a
        // record of type, unit and delay.
        getListener()?.error(ex, AdFailedToLoadLog(adType, adUnitId, delayTime))
    }

    override fun onAdShowStart(
        platform: String,
        adType: AdType,
        adUnitId: String?,
        waterfallId: String?,
        placement: String,
        adSource: String
    ) {
        getListener()?.log(
            AdShowStartEvent(
                adType,
                adUnitId,
                placement,
                adSource,
            )
        )
    }

    override fun onAdShowFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        adShowFailException: AdShowFailException?
    ) {
        // Unlike the other records, this one is a ForegroundTask, and its last argument is fixed
        // at 0.
        getListener()?.error(adShowFailException, ForegroundTask(adType, adUnitId, placement, adSource, 0))
    }

    override fun onAdShown(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        adInfo: AdInfo?
    ) {
        getListener()?.log(
            AdImpressionLog(
                adType,
                adUnitId,
                placement,
                adSource
            )
        )
    }

    override fun onAdPlayed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String?,
        placement: String,
        adSource: String,
        adValue: AdValue2?,
        adInfo: AdInfo?
    ) {
        getListener()?.log(AdPaidLog(adType, adUnitId, placement, adSource, adValue))
    }

    override fun onAdEarnedReward(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String,
        adSource: String,
        adEarnedReward: AdEarnedReward
    ) {
        getListener()?.log(
            UserEarnedRewardLog(
                adType,
                adUnitId,
                placement,
                adSource,
                adEarnedReward
            )
        )
    }

    override fun onAdShowEnd(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        adInfo: AdInfo?
    ) {
        getListener()?.log(AdShowEndLog(adType, adUnitId, placement, adSource))
    }
}
