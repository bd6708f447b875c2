/*
 * Wraps a loaded Google Mobile Ads interstitial so the shared full-screen ad base can read,
 * validate and show it. The constructor connects the inherited paid-event listener to the ad. The
 * config and options values are rebuilt from the ad's response info on every read. isValid decides
 * reuse from the isReady flag and the ad's age. presentAd shows the ad on an activity found by the
 * initializer and reports an impression.
 */
package ads.interstitial

import ad.AdInitializer
import ad.provider.AdFormat
import ad.provider.AdType
import ad.model.AdInfo
import app.util.AdResponseMapper
import app.ads2.FullScreenAd
import app.ads2.FullScreenCallback
import app.adplatform.AdPlatformBase
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdWrapper(
    adType: AdType,
    adUnitId: String,
    adSource: String,
    platform: AdPlatformBase,
    private val interstitialAd: InterstitialAd,
    private val loadTimeMillis: Long,
    private val ttlMillis: Long
) : FullScreenAd(adType, adUnitId, adSource, platform) {

    init {
        interstitialAd.onPaidEventListener = paidEventListener
    }

    override val config: AdInfo
        get() = AdResponseMapper.toAdInfo(interstitialAd.responseInfo)

    override val options: AdFormat
        get() = AdResponseMapper.toAdFormat(interstitialAd.responseInfo)

    override fun getContentCallback(): FullScreenContentCallback?
        = interstitialAd.fullScreenContentCallback

    // 设置广告的全屏回调
    override fun setContentCallback(callback: FullScreenCallback?) {
        interstitialAd.fullScreenContentCallback = callback
    }

    // 检查广告是否有效
    override fun isValid(): Boolean
        {
            platform.listener.setPlacement(adUnitId)
            // The ad is valid only while isReady is false and its age is below ttlMillis. With the
            // loader's one-hour TTL, an ad loaded 3,599,000 ms ago passes and one loaded 3,600,000
            // ms ago fails.
            return !isReady && System.currentTimeMillis() - loadTimeMillis < ttlMillis
        }

    // 显示广告
    override fun presentAd(placement: String): Boolean {

        // If no activity is returned, nothing is set or shown and the method returns false.
        AdInitializer.findAllowedActivity(3)?.let {
            // 设置广告对应的placement参数
            setPlacement(placement)
            setAdSource(options)
            setExtra(networkName)

            platform.listener.setPlacement(adUnitId)
            interstitialAd.show(it)

            reportImpression(platform.source.name, placement, options.name)

            // Returns true as soon as show has been called. It does not wait for the SDK to
            // confirm that the ad appeared.
            return true
        }

        return false
    }
}
