/*
 * Fans each ad event out to every registered AdEventListener, so several consumers, such as a
 * ListenerDispatcher, can observe one ad flow. Each override walks the listeners list in order and
 * passes its arguments through unchanged. The list is a CopyOnWriteArrayList, so each dispatch
 * iterates over a snapshot. Listeners added or removed during a callback, even by a listener
 * itself, take effect from the next event, and no ConcurrentModificationException arises. No
 * callback catches exceptions, so a listener that throws stops delivery of that event to the
 * listeners after it.
 */
package ad.listener

import ad.model.AdEarnedReward
import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdType
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The list is public and a JvmField, so callers add and remove listeners on it directly. An empty
 * list makes every event a no-op, and a listener added twice is called twice per event.
 */
class CompositeAdListener(
    @JvmField val listeners: CopyOnWriteArrayList<AdEventListener> = CopyOnWriteArrayList(),
) : AdEventListener {
    /**
     * Listeners are called in list order, and every override below repeats this same pass-through
     * pattern.
     */
    override fun onInitStart(takeTime: Long, platform: String) {
        listeners.forEach { it.onInitStart(takeTime, platform) }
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
        listeners.forEach {
            // Arguments are passed by position in the interface's declared order, so when a
            // parameter is added, keep this call in step with the signature.
            it.onAdRequestEnd(
                platform,
                adType,
                adUnitId,
                waterfallId,
                placement,
                adSource,
                delayTime,
                adInfo
            )
        }
    }

    /**
     * The interface puts adType before platform here, unlike the other callbacks, and the
     * arguments follow that order.
     */
    override fun onAdLoadStart(adType: AdType, platform: String, adUnitId: String, waterfallId: String) {
        listeners.forEach { it.onAdLoadStart(adType, platform, adUnitId, waterfallId) }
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
        listeners.forEach {
            it.onAdLoaded(
                platform,
                adType,
                adUnitId,
                waterfallId,
                adSource,
                adValue,
                adInfo,
                delayTime,
                fromCache
            )
        }
    }

    override fun onAdLoadFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        delayTime: Long,
        ex: AdLoadFailException?
    ) {
        // The possibly null exception is handed to each listener as it is, so every listener must
        // handle a missing cause.
        listeners.forEach {
            it.onAdLoadFailed(
                platform,
                adType,
                adUnitId,
                waterfallId,
                delayTime,
                ex
            )
        }
    }

    /**
     * Nullable unit and waterfall ids are forwarded as they are; this class never substitutes
     * defaults.
     */
    override fun onAdShowStart(
        platform: String,
        adType: AdType,
        adUnitId: String?,
        waterfallId: String?,
        placement: String,
        adSource: String
    ) {
        listeners.forEach {
            it.onAdShowStart(
                platform,
                adType,
                adUnitId,
                waterfallId,
                placement,
                adSource
            )
        }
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
        listeners.forEach {
            it.onAdShowFailed(
                platform,
                adType,
                adUnitId,
                waterfallId,
                placement,
                adSource,
                adShowFailException
            )
        }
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
        listeners.forEach {
            it.onAdShown(
                platform,
                adType,
                adUnitId,
                waterfallId,
                placement,
                adSource,
                adInfo
            )
        }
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
        listeners.forEach {
            it.onAdPlayed(
                platform,
                adType,
                adUnitId,
                waterfallId,
                placement,
                adSource,
                adValue,
                adInfo
            )
        }
    }

    /**
     * This callback has no waterfall id, and adType may be null; both are passed through
     * unchanged.
     */
    override fun onAdEarnedReward(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String,
        adSource: String,
        adEarnedReward: AdEarnedReward
    ) {
        listeners.forEach {
            it.onAdEarnedReward(
                platform,
                adType,
                adUnitId,
                placement,
                adSource,
                adEarnedReward
            )
        }
    }
    override fun onAdShowEnd(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        adInfo: AdInfo?,
    ) {
        listeners.forEach {
            it.onAdShowEnd(
                platform,
                adType,
                adUnitId,
                waterfallId,
                placement,
                adSource,
                adInfo
            )
        }
    }
}
