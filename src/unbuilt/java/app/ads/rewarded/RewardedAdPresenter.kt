/*
 * Shows loaded rewarded ads and reacts to their full-screen events. createLoader supplies a fresh
 * RewardedAdLoader, and the single listener from getCallback handles those events. After a show or
 * a failed show, the listener sets ready on the current wrapper. After dismissal or a show
 * failure, it requests a new load. A reward stored on the wrapper goes to the platform only on
 * dismissal.
 */
package app.ads.rewarded

import ad.provider.AdConfig2
import ad.provider.AdLoader2
import ad.provider.AdType
import ad.provider.BaseAdController
import app.ads2.FullScreenAdLoader
import app.ads2.FullScreenCallback
import app.adplatform.AdPlatformBase
import android.content.Context
import com.google.android.gms.ads.AdError

class RewardedAdPresenter(context: Context?, adConfig: AdConfig2, platform: AdPlatformBase) : FullScreenAdLoader<RewardedAdWrapper>(context, adConfig, platform) {

    /**
     * One listener serves every ad this presenter loads and reads presenter.ad when each callback
     * fires.
     */
    val callback = RewardedCallbackListener(platform, this, adType, adUnitId)

    override fun createLoader(): AdLoader2<RewardedAdWrapper> {
        return RewardedAdLoader(platform, adType)
    }

    override fun getCallback(): FullScreenCallback {
        return callback
    }

    class RewardedCallbackListener(platform: AdPlatformBase, val presenter: RewardedAdPresenter, adType: AdType?, adUnitId: String?) : FullScreenCallback(adType, adUnitId, platform) {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()

            // The stored reward is credited only on dismissal, then cleared so it cannot be
            // credited twice.
            presenter.ad?.let { rewardedAdWrapper ->
                rewardedAdWrapper.adValue?.let { adValue ->
                    presenter.platform.addEarnedReward(presenter.adType, presenter.adUnitId, adValue.placement, adValue.networkName, adValue)
                }
                presenter.ad?.adValue = null
            }

            // The reload runs even when presenter.ad is null or no reward was stored.
            BaseAdController.reloadAd(presenter)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // Setting ready makes the wrapper's isValid return false, so an ad that failed to show
            // is not offered again.
            presenter.ad?.let { ad ->
                ad.ready = true
            }

            BaseAdController.reloadAd(presenter)
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()

            // Marked as soon as it shows, so isValid turns false and the same ad is not shown
            // twice; no reload happens here, as it waits for dismissal or a show failure.
            presenter.ad?.let { ad ->
                ad.ready = true
            }
        }

    }
}
