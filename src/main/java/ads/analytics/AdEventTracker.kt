/*
 * Turns each ad lifecycle callback into a Bundle of key/value fields and passes it to the optional
 * listener's onReported. Each ad callback builds its base bundle through createBundle, which sets
 * the shared platform, type, unit and waterfall keys, adds placement and ad_source only when they
 * are non-empty, and calls onPrepared along the way. The callback then adds its own time, error,
 * value or AdInfo fields before reporting. With a null listener every callback does nothing except
 * onAdPlayed, which still starts the running total-value update on AdValueStore's IO scope.
 */
package ads.analytics

import ad.listener.AdEventListener as AdEventReporter
import ad.model.AdEarnedReward
import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdType
import android.os.Bundle
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import kotlinx.coroutines.launch

/**
 * Each override wraps its work in listener?.apply, so onReported and onPrepared inside those
 * blocks are the nested interface's methods called on that listener.
 */
class AdEventTracker(val listener: AdEventListener?) : AdEventReporter {
    /**
     * Receives the finished bundles. onPrepared runs once per createBundle call and directly in
     * onInitStart, in both cases before the matching onReported.
     */
    interface AdEventListener {
        fun onReported(bundle: Bundle)
        fun onPrepared()
    }

    override fun onAdLoaded(
        platform: String,
        adType: AdType,
        unitId: String,
        waterfallId: String,
        adNetwork: String,
        adValue: AdValue2?,
        adInfo: AdInfo?,
        duration: Long,
        retried: Boolean,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId, adNetwork = adNetwork)
            // The value fields are added only when a value is supplied; value is narrowed to
            // Float, which keeps about seven significant digits.
            adValue?.let {
                bundle.putFloat("value", it.value.toFloat())
                bundle.putString("currency", it.currency)
                bundle.putString("precisionType", it.precisionType)
            }
            bundle.putAdInfo(adInfo)
            // time and is_retry are stored as text, so a duration of 1500 gives "1500" and retried
            // false gives "false".
            bundle.putString("time", duration.toString())
            bundle.putString("is_retry", retried.toString())
            onReported(bundle)
        }
    }

    override fun onAdLoadStart(
        adType: AdType,
        platform: String,
        unitId: String,
        waterfallId: String,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId)
            onReported(bundle)
        }
    }

    override fun onAdLoadFailed(
        platform: String,
        adType: AdType,
        unitId: String,
        waterfallId: String,
        duration: Long,
        error: AdLoadFailException?,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId)
            bundle.putString("time", duration.toString())
            // If either error or its inner error is null, toString on the null code yields the
            // text "null", while err_msg is stored as a null value.
            bundle.putString("err_code", error?.error?.code.toString())
            bundle.putString("err_msg", error?.error?.message)
            onReported(bundle)
        }
    }

    override fun onAdPlayed(
        platform: String,
        adType: AdType,
        unitId: String,
        waterfallId: String?,
        placement: String,
        adNetwork: String,
        adValue: AdValue2?,
        adInfo: AdInfo?,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId, placement, adNetwork)
            bundle.putFloat("value", adValue!!.value.toFloat())
            bundle.putString("currency", adValue.currency)
            bundle.putString("precisionType", adValue.precisionType)
            bundle.putAdInfo(adInfo)
            onReported(bundle)
        }
        // This runs outside the listener check, so the stored total grows even with no listener
        // attached; the coroutine runs on the lazily created IO scope and does not block this
        // callback.
        AdValueStore.scope.value.launch {
            TotalValueLogger(adValue).logTotalValue001()
        }
    }

    override fun onAdShowStart(
        platform: String,
        adType: AdType,
        unitId: String?,
        waterfallId: String?,
        placement: String,
        adNetwork: String,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId, placement, adNetwork)
            onReported(bundle)
        }
    }

    override fun onAdShown(
        platform: String,
        adType: AdType,
        unitId: String,
        waterfallId: String,
        placement: String,
        adNetwork: String,
        adInfo: AdInfo?,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId, placement, adNetwork)
            bundle.putAdInfo(adInfo)
            onReported(bundle)
        }
    }

    override fun onAdShowEnd(
        platform: String,
        adType: AdType,
        unitId: String,
        waterfallId: String,
        placement: String,
        adNetwork: String,
        adInfo: AdInfo?,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId, placement, adNetwork)
            bundle.putAdInfo(adInfo)
            onReported(bundle)
        }
    }

    override fun onAdShowFailed(
        platform: String,
        adType: AdType,
        unitId: String,
        waterfallId: String,
        placement: String,
        adNetwork: String,
        error: AdShowFailException?,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId, placement, adNetwork)
            bundle.putString("err_code", error?.error?.code.toString())
            bundle.putString("err_msg", error?.error?.message)
            onReported(bundle)
        }
    }

    override fun onAdEarnedReward(
        platform: String,
        adType: AdType?,
        unitId: String,
        placement: String,
        adNetwork: String,
        adEarnedReward: AdEarnedReward,
    ) {
        listener?.apply {
            // This callback receives no waterfall id, so waterfall_id is written as an empty
            // string; the earned reward itself is not added to the bundle.
            val bundle = createBundle(platform, adType!!.name, unitId, "", placement, adNetwork)
            onReported(bundle)
        }
    }

    override fun onInitStart(duration: Long, platform: String) {
        listener?.apply {
            // This bundle is built directly rather than through createBundle, so only ad_platform
            // and time are present.
            val bundle = Bundle().apply { putString("ad_platform", platform) }
            bundle.putString("time", duration.toString())
            // onPrepared comes before onReported here, the same order that createBundle gives the
            // other callbacks.
            onPrepared()
            onReported(bundle)
        }
    }

    override fun onAdRequestEnd(
        platform: String,
        adType: AdType,
        unitId: String,
        waterfallId: String,
        placement: String,
        adNetwork: String,
        duration: Long,
        adInfo: AdInfo?,
    ) {
        listener?.apply {
            val bundle = createBundle(platform, adType.name, unitId, waterfallId, placement, adNetwork)
            bundle.putString("time", duration.toString())
            bundle.putAdInfo(adInfo)
            onReported(bundle)
        }
    }

    /**
     * Builds the shared base of every ad bundle except the init one. unitId and waterfallId are
     * stored even when null, so those keys exist with null values; an empty placement or a null or
     * empty adNetwork leaves its key out entirely.
     */
    fun createBundle(
        platform: String,
        adType: String,
        unitId: String?,
        waterfallId: String?,
        placement: String = "",
        adNetwork: String? = null,
    ): Bundle = Bundle().apply {
        putString("ad_platform", platform)
        putString("ad_type", adType)
        putString("unit_id", unitId)
        putString("waterfall_id", waterfallId)
        if (placement.isNotEmpty()) {
            putString("placement", placement)
        }
        if (!adNetwork.isNullOrEmpty()) {
            putString("ad_source", adNetwork)
        }
        // Notifies the listener each time a bundle is built, before the caller adds its own fields
        // and reports it.
        listener?.onPrepared()
    }

    /**
     * Adds the four AdInfo fields only when info is present; a null info leaves the bundle
     * unchanged. Returns the same bundle so calls can be chained.
     */
    private fun Bundle.putAdInfo(info: AdInfo?): Bundle {
        if (info == null) return this
        putString("ad_ecpm", info.ecpm)
        putString("segment_id", info.segmentId)
        putString("ab_test_id", info.abTestId)
        putString("country_code", info.countryCode)
        return this
    }
}
