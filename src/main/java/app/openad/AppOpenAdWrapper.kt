/*
 * Wraps a loaded AppOpenAd so the shared full-screen ad code can check, show and report it. Ad
 * details are re-read from the SDK's response info on each access. Validity combines the isReady
 * flag with an age limit counted from loadedAtMillis.
 */
package app.openad

import app.ads2.FullScreenAd
import app.adplatform.AdPlatformBase
import app.ads2.FullScreenCallback
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import ad.provider.AdType
import ad.provider.AdFormat
import ad.model.AdInfo
import app.util.AdResponseMapper
import ad.AdInitializer

class AppOpenAdWrapper(
    adType: AdType,
    placement: String,
    adUnitId: String,
    platformImpl: AdPlatformBase,
    val ad: AppOpenAd,
    val loadedAtMillis: Long,
    val ttlMillis: Long
) : FullScreenAd(adType, placement, adUnitId, platformImpl) {

    /**
     * Hooks paid events to the base class listener from creation on.
     */
    init {
        ad.onPaidEventListener = paidEventListener
    }

    override val config: AdInfo get() = AdResponseMapper.toAdInfo(ad.responseInfo)

    override val options: AdFormat get() = AdResponseMapper.toAdFormat(ad.responseInfo)

    override fun getContentCallback(): FullScreenContentCallback? = ad.fullScreenContentCallback

    override fun setContentCallback(callback: FullScreenCallback?) {
        ad.fullScreenContentCallback = callback
    }

    /**
     * Example: an ad loaded at 1000 ms with a ttl of 14400000 stays valid until 14401000 ms, and
     * only while isReady is false.
     */
    override fun isValid(): Boolean
        {
            platform.listener.setPlacement(adUnitId)
            return !isReady && System.currentTimeMillis() - loadedAtMillis < ttlMillis
        }

    override fun presentAd(placement: String): Boolean {
        // Returns false without showing anything when no allowed activity is found.
        val activity = AdInitializer.findAllowedActivity(3) ?: return false
        setPlacement(placement)
        setAdSource(options)
        setExtra(adUnitId)

        platform.listener.setPlacement(adUnitId)

        ad.show(activity)

        reportImpression(platform.source.name, placement, options.name)
        return true
    }

}
