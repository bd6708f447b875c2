/*
 * Turns ad lifecycle callbacks into analytics events sent through EventAgent, each in a Bundle
 * that carries the unit id, the ad type name and the platform. The init, show-start and reward
 * callbacks send nothing. onAdPlayed is the only stateful path. It logs revenue at once, then adds
 * the same value to three running totals kept in the store from AdLazyHolder.adLazy. Each total
 * emits its own event and resets when it crosses a time or value limit.
 */
package app.ad

import app.util3.EventAgent
import android.os.Bundle
import android.text.format.DateUtils
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import free.video.downloader.converter.music.App
import app.common.LanguageManager
import ad.listener.AdEventListener
import ad.model.AdEarnedReward
import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdType
import java.util.concurrent.TimeUnit

/**
 * Holds no fields, so totals that last between calls exist only in the preference stores read in
 * onAdPlayed.
 */
class AdEventLogger : AdEventListener {
    override fun onInitStart(timeMillis: Long, platform: String) {
        //不需要事件
    }

    override fun onAdLoadStart(adType: AdType, platform: String, adUnitId: String, waterfallId: String) {
        EventAgent.logEventApp("ad_load_c", Bundle().apply {
            putString("unit_id", adUnitId)
            putString("type", adType.name)
            putString("platform", platform)
        }
        )
    }

    override fun onAdLoaded(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        adSource: String,
        adValue: AdValue2?,
        adInfo: AdInfo?,
        loadTime: Long,
        isRetry: Boolean
    ) {
        EventAgent.logEventApp(
            "ad_load_success_c",
            Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                // The retry flag goes out as the text "true" or "false" rather than a boolean.
                putString("is_retry", isRetry.toString())
            }
        )
    }

    override fun onAdLoadFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        loadTime: Long,
        error: AdLoadFailException?
    ) {
        EventAgent.logEventApp("ad_load_fail_c",
            Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
            })
    }

    override fun onAdShowStart(
        platform: String,
        adType: AdType,
        adUnitId: String?,
        waterfallId: String?,
        placement: String,
        adSource: String
    ) {
        //不需要事件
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
        EventAgent.logEventApp(
            "ad_impression_c",
            Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                // The impression event adds adSource and placement to the three common keys.
                putString("adSource", adSource)
                putString("placement", placement)
            }
        )
    }

    override fun onAdShowFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        error: AdShowFailException?
    ) {
        EventAgent.logEventApp("ad_failed_to_show",
            Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                putString("placement", placement)
            })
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

        EventAgent.logEventApp(
            "ad_click_c",
            Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                putString("adSource", adSource)
            }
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
        // Returns before anything is logged when no revenue object arrives, so none of the totals
        // below advance either.
        val value = (adValue ?: return).value

        val currency = adValue.currency
        val bundle = Bundle().apply {
            putString("precisionType", adValue.precisionType)
            putString("unit_id", adUnitId)
            val floatValue = value.toFloat()
            putFloat("value", floatValue)
            putString("currency", currency)

            // A missing or blank locale_language in common_sp leaves the language key out instead
            // of sending an empty value.
            val language = App.instance?.getSharedPreferences("common_sp", 0)
                ?.getString("locale_language", "")
            if (language != null && !language.isBlank()) {
                putString(
                    "language",
                    LanguageManager.toLanguageCode(language)
                )
            }
        }

        EventAgent.logEventApp("ad_value", bundle)

        val valueA = value.toFloat()
        // Banner revenue is left out of ad_viewonce_offbnr but still feeds every total below.
        if (adType != AdType.Banner) {
            val viewOnceBnrBundle = Bundle().apply {
                putFloat("value", valueA)
                putString("currency", currency)
            }
            EventAgent.logEventApp("ad_viewonce_offbnr", viewOnceBnrBundle)
        }
        val adLazy = AdLazyHolder.adLazy.value
        val context = App.instance
        // This total only runs while is_new_install3 is true; otherwise the store is untouched.
        // Example: 0.004 stored plus 0.007 gives 0.011, which is at least 0.01, so 0.011 is logged
        // and zero is saved. 0.003 plus 0.004 saves 0.007 and logs nothing.
        if (context != null && context.getSharedPreferences("common_sp", 0).getBoolean("is_new_install3", false)) {
            adLazy?.let {
                val accumulatedValue = it.getFloat("ad_topvalue001", 0f)
                val newAccumulatedValue = accumulatedValue + valueA

                // 检查新的值是否达到或超过0.01
                if (newAccumulatedValue >= 0.01f) {
                    val bundle = Bundle().apply {
                        putFloat("value", newAccumulatedValue)
                        putString("currency", currency)
                    }
                    EventAgent.logEventWithBundle(bundle, "ad_topvalue001")
                    // 重置累积值以重新开始累积
                    it.edit().putFloat("ad_topvalue001", 0f).apply()
                } else {
                    // 否则，只更新累积值
                    it.edit().putFloat("ad_topvalue001", newAccumulatedValue).apply()
                }
            }
        }
        adLazy?.let {
            // 获取上一次保存的时间戳和累计值
            val lasTimestamp = it.getLong("ad_value_timestamp", 0)
            val accumulatedValue = it.getFloat("ad_value_accumulated", 0f)
            val newAccumulatedValue = accumulatedValue + valueA

            // 计算6天的毫秒数
            val sixDaysInMillis = TimeUnit.DAYS.toMillis(6)
            // The first call starts the window and keeps its own value. Later calls within six
            // days only add. The first call at or past six days logs a total that includes its own
            // value. It then restarts the window at now with zero, so that value does not carry
            // into the next window.
            if (lasTimestamp == 0L) {
                // 如果上一次的时间戳不存在，保存当前时间戳和值
                it.edit()
                    .putLong("ad_value_timestamp", System.currentTimeMillis())
                    .putFloat("ad_value_accumulated", newAccumulatedValue).apply()
            } else if (System.currentTimeMillis() - lasTimestamp < sixDaysInMillis) {
                // 如果没有超过6天，只累计新的值而不发事件
                it.edit().putFloat("ad_value_accumulated", newAccumulatedValue)
                    .apply()
            } else {
                // 如果超过6天，发事件并重置累计值和时间戳
                it.edit()
                    .putLong("ad_value_timestamp", System.currentTimeMillis())
                    .putFloat(
                        "ad_value_accumulated", 0f
                    ) // 重置累计值
                    .apply()
                // 发送累计的值
                val bundle1 = Bundle()
                bundle1.putFloat("value", newAccumulatedValue)
                EventAgent.logEventWithBundle(bundle1, "ad_7day_value")
            }
        }

        // 按广告单元统计当天的累计值
        adLazy?.let {
            // The day's timestamp and the running total share the store under different keys: the
            // timestamp key is prefixed and the total uses the bare adUnitId.
            val adKey = "ad_time_record_$adUnitId"
            val lastTimestamp = it.getLong(adKey, 0)
            val editor = it.edit()
            // A stored 0 is never today, so the first call for a unit starts a fresh day.
            val isToday = DateUtils.isToday(lastTimestamp)

            // The timestamp is only rewritten on a new day, so it marks the first revenue of that
            // day, not the latest.
            val newAccumulated = if (isToday) {
                it.getFloat(adUnitId, 0f) + valueA
            } else {
                // 新的一天，记录时间戳并重新累计
                editor.putLong(adKey, System.currentTimeMillis())
                valueA
            }
            // 当累积值超过0.1时触发事件
            if (newAccumulated > 0.10f) {
                // 清零
                editor.putFloat(adUnitId, 0f).apply()
                val bundle1 = Bundle().apply {
                    putFloat("value_1day", newAccumulated)
                }
                EventAgent.logEventApp("ad_one_day_value", bundle1)
            } else {
                // 保存累积值
                editor.putFloat(adUnitId, newAccumulated).apply()
            }
        }
    }

    override fun onAdEarnedReward(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String,
        adSource: String,
        adEarnedReward: AdEarnedReward
    ) {
        //不需要事件
    }


    override fun onAdRequestEnd(
        platform: String,
        adType: AdType,
        adUnitId: String,
        waterfallId: String,
        placement: String,
        adSource: String,
        durationMillis: Long,
        adInfo: AdInfo?
    ) {
        EventAgent.logEventApp(
            "ad_close_c",
            Bundle().apply {
                putString("unit_id", adUnitId)
                putString("type", adType.name)
                putString("platform", platform)
                // The close event keeps placement but has no adSource, unlike the impression
                // event.
                putString("placement", placement)
            }
        )
    }
}
