/*
 * Supplies the interstitial-specific parts of the generic full-screen loader: an
 * InterstitialLoader that fetches ads, and one content callback. The callback marks the current ad
 * as used once it shows or fails to show, which makes isValid return false for it. It triggers
 * reloadAd after a failed show or after a dismissal.
 */
package ads.interstitial

import ad.provider.AdConfig2
import ad.provider.AdLoader2
import android.content.Context
import app.ads2.FullScreenAdLoader
import app.ads2.FullScreenCallback
import app.adplatform.AdPlatformBase
import com.google.android.gms.ads.AdError

// 提供插屏广告对象的实现类
class InterstitialProvider(context: Context, config: AdConfig2, platform: AdPlatformBase) :
    FullScreenAdLoader<InterstitialAdWrapper>(context, config, platform) {

    override fun createLoader(): AdLoader2<InterstitialAdWrapper> {
        return InterstitialLoader(
            platform,
            adType = adType
        )
    }

    /**
     * Created once per provider and returned on every getCallback call.
     */
    private val callback: InterstitialContentCallback = InterstitialContentCallback()

    override fun getCallback(): FullScreenCallback = callback

    // 全屏内容的回调
    inner class InterstitialContentCallback : FullScreenCallback(adType, adUnitId, platform) {
        // 广告显示成功
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // No reload is started here; the replacement is requested when the ad is dismissed.
            ad?.isReady = true
        }

        // 广告显示失败
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // The ad is marked used even though it never appeared, so it fails isValid from now
            // on.
            ad?.isReady = true
            this@InterstitialProvider.reloadAd()
        }

        // 广告显示完毕
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            this@InterstitialProvider.reloadAd()
        }
    }
}
