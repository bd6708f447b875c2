/*
 * Builds and drives a Google Mobile Ads banner view for BannerAdHelper. createAdView configures
 * the AdView, its listener, its paid-event listener and its adaptive size, and loadAd then
 * requests an ad on whatever view detachView(false) currently returns. Each listener callback
 * reads the ad source name and creative info from the view's response and passes them to the
 * tracker or to the helper's load hooks. The optional MediaAnalytics callback is held from loadAd
 * until the next load result, then cleared.
 */
package app.ads.banner

import ad.provider.AdType
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.network.AdSizeType
import app.ads.network.BannerAdHelper
import app.ads.size.DensityUtils
import app.ads.slot.BytesUtils
import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.util.AdResponseMapper
import R.MediaAnalytics

class BannerAdapter(
    adUnitId: String,
    adConfig: BytesUtils
) : BannerAdHelper(adUnitId, adConfig) {

    /**
     * Cleared on the next load success or failure; a loadAd call with null leaves any earlier
     * callback still pending.
     */
    private var loadCallback: MediaAnalytics? = null

    override fun onReset() {
        currentAdView()?.destroy()
    }

    /**
     * The lifecycle hooks map onto the AdView: reset destroys it, preload pauses it and release
     * resumes it, and each does nothing when no AdView is attached.
     */
    override fun onPreload() {
        currentAdView()?.pause()
    }

    override fun onRelease() {
        currentAdView()?.resume()
    }

    override fun createAdView(context: Context): View {
        return AdView(context).apply {
            adUnitId = placementId
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            adListener = object : AdListener() {
                override fun onAdClicked() {
                    val adSource = AdResponseMapper.toAdFormat(responseInfo).name
                    val creativeId = AdResponseMapper.toAdInfo(responseInfo)
                    tracker?.onAdShowEnd(
                        networkName,
                        AdType.Banner,
                        placementId,
                        "",
                        defaultAdSource,
                        adSource,
                        creativeId
                    )
                }

                override fun onAdClosed() {
                    val source = AdResponseMapper.toAdFormat(responseInfo).name
                    val creativeId = AdResponseMapper.toAdInfo(responseInfo)
                    onAdLoadFailed(source, creativeId)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val loadErrorInfo = AdResponseMapper.toAdError(adError)
                    onLoadFailed(AdLoadFailException(loadErrorInfo, placementId))
                    loadCallback = null
                }

                override fun onAdImpression() {
                    val source = AdResponseMapper.toAdFormat(responseInfo).name
                    val creativeId = AdResponseMapper.toAdInfo(responseInfo)
                    fitChildToWidth()
                    tracker?.onAdShown(
                        networkName,
                        AdType.Banner,
                        placementId,
                        "",
                        defaultAdSource,
                        source,
                        creativeId
                    )
                }

                override fun onAdLoaded() {
                    val usedSource = AdResponseMapper.toAdFormat(responseInfo).name
                    val creativeId = AdResponseMapper.toAdInfo(responseInfo)
                    onLoadSucceeded(usedSource, null, creativeId)
                    loadCallback?.doNothing()
                    loadCallback = null
                }
            }
            // Paid events go to AdPaidListener, which calls back into this adapter's onAdShown
            // with the converted value.
            onPaidEventListener = AdPaidListener(this, this@BannerAdapter)

            // MREC slots get an inline adaptive size bounded by adHeight, and any other priority
            // gets an anchored adaptive size for the current orientation; both widths come from
            // screenWidth, converted from pixels to dp.
            adSize = when (adConfig.priority) {
                AdSizeType.MREC -> AdSize.getInlineAdaptiveBannerAdSize(
                    DensityUtils.pxToDp(adConfig.screenWidth.toFloat()),
                    DensityUtils.pxToDp(adHeight.toFloat())
                )

                else -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    DensityUtils.pxToDp(adConfig.screenWidth.toFloat())
                )
            }
        }
    }

    override fun loadAd(callback: MediaAnalytics?) {
        if (callback != null) {
            this.loadCallback = callback
        }
        // The callback is stored before this call, so it stays pending even when no AdView is
        // attached and nothing is loaded.
        currentAdView()?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Null whenever detachView(false) returns something other than an AdView.
     */
    fun currentAdView() = detachView(false) as? AdView
}
