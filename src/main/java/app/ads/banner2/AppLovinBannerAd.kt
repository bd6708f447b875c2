/*
 * Wraps a MaxAdView as a banner slot. createAdView builds the view, picks the format and pixel
 * size from adConfig, and routes MAX listener events into the base helper's load hooks and the
 * tracker. loadAd keeps an optional one-shot callback in callback2, which is called and cleared
 * when a load succeeds and cleared when a load fails. Every lifecycle hook reaches the view
 * through getAdView, so onReset, onPreload, onRelease and loadAd do nothing until a MaxAdView
 * exists. onPreload stops auto-refresh and onRelease starts it again.
 */
package app.ads.banner2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.ForwardingCallback
import R.MediaAnalytics
import app.ads.network.AdSizeType
import app.ads.network.BannerAdHelper
import app.ads.size.DensityUtils
import app.ads.slot.BytesUtils
import ad.provider.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import app.mapping.toAdError
import app.mapping.toAdFormat as toNetworkName
import app.mapping.toAdRevenue

/**
 * Banner slot backed by a MaxAdView. It uses the MREC format when the config priority is
 * AdSizeType.MREC, and a standard banner otherwise.
 */
class AppLovinBannerAd(placementId: String, adConfig: BytesUtils) :
    BannerAdHelper(placementId, adConfig) {

    /**
     * Returns false to the base helper in every case.
     */
    override fun isRefreshable(): Boolean =
        false

    /**
     * Set by loadAd and cleared after either load outcome, so a callback fires at most once per
     * successful load.
     */
    var callback2: MediaAnalytics? = null

    override fun onReset() {
        // Destroys the MAX view, if there is one, when the slot is reset.
        getAdView()?.destroy()
    }

    override fun onPreload() {
        getAdView()?.stopAutoRefresh()
    }

    override fun onRelease() {
        getAdView()?.startAutoRefresh()
    }

    override fun createAdView(context: Context): View {
        // For example, priority MREC gives MaxAdFormat.MREC, and any other priority gives
        // MaxAdFormat.BANNER.
        val format = if (adConfig.priority == AdSizeType.MREC) {
            MaxAdFormat.MREC
        } else
            MaxAdFormat.BANNER
        val maxAdView = MaxAdView(placementId, format, context)
        // Stops focus from moving into the ad's child views, so they cannot take focus from the
        // host layout.
        maxAdView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        maxAdView.setBackgroundColor(Color.WHITE)

        // Only the standard banner asks MAX for adaptive sizing, which matches the adaptive height
        // computed further down.
        if (adConfig.priority != AdSizeType.MREC) {
            maxAdView.setExtraParameter("adaptive_banner", "true")
        }

        maxAdView.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }

            override fun onAdLoaded(ad: MaxAd) {
                // The MAX ad is mapped to a network name that is passed along with the revenue to
                // the base helper's success hook.
                val netWorkName = ad.toNetworkName().name
                val revenue = ad.toAdRevenue()
                onLoadSucceeded(netWorkName, revenue, null)
                // Signals the caller that supplied a callback to loadAd, then drops it so a later
                // load cannot signal it again.
                callback2?.doNothing()
                callback2 = null
            }

            override fun onAdDisplayed(data: MaxAd) {
                // Resizes the child to the slot width before the impression is reported.
                fitChildToWidth()
                val netWorkName: String = data.toNetworkName().name
                // The tracker receives both the helper's networkName and the network name mapped
                // from this ad.
                tracker?.onAdShown(networkName, AdType.Banner, placementId, "", defaultAdSource, netWorkName, null)
            }

            override fun onAdHidden(data: MaxAd) {
                val netWorkName: String = data.toNetworkName().name
                onAdLoadFailed(netWorkName, null)
            }

            override fun onAdClicked(ad: MaxAd) {
                val netWorkName: String = ad.toNetworkName().name
                // A click is reported to the tracker through onAdShowEnd.
                tracker?.onAdShowEnd(networkName, AdType.Banner, placementId, "", defaultAdSource, netWorkName, null)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                val netWorkName = ad.toNetworkName().name
                // A display failure only reaches the tracker, wrapped with the placement and
                // default source; the load state is left unchanged.
                val showFailType = AdShowFailException(error.toAdError(), placementId, defaultAdSource)
                tracker?.onAdShowFailed(networkName, AdType.Banner, placementId, "", defaultAdSource, netWorkName, showFailType)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // Load failures go to the base helper as an AdLoadFailException, and the pending
                // callback is discarded without being called.
                onLoadFailed(AdLoadFailException(error.toAdError(), placementId))
                callback2 = null
            }
        })
        // Revenue events from the view are forwarded through ForwardingCallback, which is given
        // this slot.
        maxAdView.setRevenueListener(ForwardingCallback(this))

        val width = adConfig.screenWidth
        // An MREC takes its height from layoutHeight, and a banner takes the adaptive height MAX
        // reports for the screen width, converted from dp back to px.
        val height = if (adConfig.priority == AdSizeType.MREC) {
            adConfig.layoutHeight
        } else {
            val dp = DensityUtils.pxToDp(adConfig.screenWidth.toFloat())

            // This branch runs only when priority is not MREC, so the format here is always
            // BANNER.
            val format: MaxAdFormat = if (adConfig.priority == AdSizeType.MREC) {
                MaxAdFormat.MREC
            } else {
                MaxAdFormat.BANNER
            }

            // Calculate the adaptive banner height
            val adaptiveBannerHeight = format.getAdaptiveSize(dp, context).height

            // Convert the adaptive height to pixels
            DensityUtils.dpToPx(adaptiveBannerHeight.toFloat())
        }
        // Width is always the configured screen width in px, for both formats.
        maxAdView.layoutParams = FrameLayout.LayoutParams(width, height)
        return maxAdView
    }

    /**
     * A non-null callback replaces the stored one. A null callback leaves any earlier one pending.
     * If no view exists yet, no load starts.
     */
    override fun loadAd(callback: MediaAnalytics?) {
        if (callback != null) {
            callback2 = callback
        }
        getAdView()?.loadAd()
    }

    /**
     * Returns whatever detachView(false) yields, cast to MaxAdView, or null if it is not one.
     */
    fun getAdView(): MaxAdView? {
        return detachView(false) as? MaxAdView
    }
}
