package app.ui.callbacks

import android.view.ViewTreeObserver
import app.ads.network.BannerAdHelper
import billing.core.BillingDataSource
import app.livedata.util.Event2
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.view.activity.LinkActivity
import app.common.PrefsHelper

/** Waits for the banner area to be measured, then shows or requests a banner of that size. */
public class BannerLayoutListener(public val activity: LinkActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val width = activity.dataBinding.bannerSpace.width
        val height = activity.dataBinding.bannerSpace.height
        // A zero size means the area isn't laid out yet, so keep listening.
        if (width > 0 && height > 0) {
            // Removed after the first real measurement, so the work below runs once.
            activity.dataBinding.bannerSpace.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            // Premium users get any existing banner destroyed and no new request.
            if (BillingDataSource.isPremium()) {
                BannerAdHelper.bannerAd?.destroy()
                BannerAdHelper.bannerAd = null
                return
            }
            if (BannerAdHelper.bannerAd == null) {
                // A request is made only when no banner is held; only a banner already present is
                // shown below.
                BannerAdHelper.bannerSizeRequest.j(Event2(Pair(width, height)))
            }
            val ad = BannerAdHelper.bannerAd
            if (ad != null) {
                activity.dataBinding.cardBanner.showAd(ad, activity, null)
                val app = App.instance
                // The size is saved only after a banner was shown and the App instance exists.
                if (app != null) {
                    PrefsHelper.putInt(app, width, "link_banner_size_width")
                    PrefsHelper.putInt(app, height, "link_banner_size_height")
                }
            }
        }
    }
}
