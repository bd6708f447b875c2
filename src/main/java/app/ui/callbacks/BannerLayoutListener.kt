/*
 * Runs on each layout pass until the banner area has a real size, then handles the banner once.
 * Premium users lose any banner that is held; other users get a size request when no banner is
 * held, and a held banner is bound and its size saved.
 */
package app.ui.callbacks

import android.view.ViewTreeObserver
import app.ad.AdHelper
import billing.core.BillingDataSource
import app.livedata.util.Event2
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.view.activity.LinkActivity
import app.common.PrefsHelper

/** Waits for the banner area to be measured, then shows or requests a banner of that size. */
public class BannerLayoutListener(public val activity: LinkActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val width = activity.dataBinding.middleDivider.width
        val height = activity.dataBinding.middleDivider.height
        // Layout can report 0 before measuring, so the listener stays registered until both sides
        // are positive and then removes itself, which makes this run once.
        if (width > 0 && height > 0) {
            activity.dataBinding.middleDivider.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            if (BillingDataSource.isPremium()) {
                AdHelper.linkBannerAd?.onRelease()
                AdHelper.linkBannerAd = null
                return
            }
            // Posts the measured pair as an Event2 to request a banner.
            if (AdHelper.linkBannerAd == null) {
                AdHelper.adConfigState.value = Event2(Pair(width, height))
            }
            val ad = AdHelper.linkBannerAd
            if (ad != null) {
                activity.dataBinding.bannerContainer.bind(ad, activity, null)
                val app = App.instance
                if (app != null) {
                    PrefsHelper.putInt2(app, width, "link_banner_size_width")
                    PrefsHelper.putInt2(app, height, "link_banner_size_height")
                }
            }
        }
    }
}
