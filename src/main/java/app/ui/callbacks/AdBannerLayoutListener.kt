package app.ui.callbacks

import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.ad.AdHelper
import app.common.PrefsHelper
import app.livedata.util.Event2
import billing.core.BillingDataSource
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.view.activity.A4LinkActivity

/**
 * The link screen's banner: waits until the empty area below the input is measured, then shows
 * the link banner in the ad card, or asks for one of that size. Premium users get none.
 */
class AdBannerLayoutListener(val activity: A4LinkActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val area = activity.dataBinding.emptyView
        val width = area.width
        val height = area.height
        if (width <= 0 || height <= 0) return
        area.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        if (BillingDataSource.isPremium()) {
            AdHelper.linkBannerAd?.onRelease()
            AdHelper.linkBannerAd = null
            return
        }
        val ad = AdHelper.linkBannerAd
        if (ad == null) {
            AdHelper.adConfigState.value = Event2(Pair(width, height))
            return
        }
        val container = activity.dataBinding.adContainer
        if (container.childCount == 0) {
            val view = ad.detachView(true) ?: ad.getBannerView(activity, null)
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
            }
        }
        container.ad = ad
        ad.requestLoad(activity, true, null)
        App.instance?.let {
            PrefsHelper.putInt2(it, width, "link_banner_size_width")
            PrefsHelper.putInt2(it, height, "link_banner_size_height")
        }
    }
}
