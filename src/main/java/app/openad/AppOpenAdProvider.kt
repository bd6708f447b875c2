/*
 * Supplies app open ads to the full-screen loading code in FullScreenAdLoader, creating an
 * AppOpenAdLoader for each load and one shared callback for display events. The callback asks the
 * provider to reload after a dismissal or a failed show. After the ad shows or fails to show, it
 * sets the current ad's isReady flag, which makes AppOpenAdWrapper.isValid report false for that
 * ad.
 */
package app.openad

import android.content.Context
import ad.provider.AdConfig2
import app.adplatform.AdPlatformBase
import app.ads2.FullScreenAdLoader
import app.ads2.FullScreenCallback
import ad.provider.AdLoader2
import com.google.android.gms.ads.AdError
import ad.provider.AdType

/**
 * Loads app open ads and handles their full-screen callbacks.
 */
class AppOpenAdProvider(context: Context, config: AdConfig2, platform: AdPlatformBase) :
    FullScreenAdLoader<AppOpenAdWrapper>(context, config, platform) {

    /**
     * Built once at construction from the base class's adType and adUnitId, and returned by
     * getCallback.
     */
    val fullScreenCallback = AppOpenFullScreenCallback(platform, this, adType, adUnitId)

    override fun getCallback(): FullScreenCallback = fullScreenCallback

    override fun createLoader(): AdLoader2<AppOpenAdWrapper> {
        return AppOpenAdLoader(platform, adType)
    }

    /**
     * Full-screen content callbacks for the app open ad.
     */
    class AppOpenFullScreenCallback(
        adPlatform: AdPlatformBase,
        val provider: AppOpenAdProvider,
        adType: AdType,
        adUnitId: String
    ) : FullScreenCallback(adType, adUnitId, adPlatform) {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            provider.reloadAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            provider.ad?.isReady = true
            provider.reloadAd()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            provider.ad?.isReady = true
        }

    }

}
