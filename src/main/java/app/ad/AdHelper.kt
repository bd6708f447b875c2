/*
 * Holds app-wide banner and MREC ad handles and decides whether each request creates an ad. Every
 * creation path returns null for entitled users. The unit id comes from the concrete type of
 * AdInitializer.platform, and creation goes through that platform, so nothing is created while it
 * is unset.
 */
package app.ad

import ad.AdInitializer
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.admob.AdmobPlatform
import app.ads.network.AdSizeType
import app.ads.network.BannerAdHelper
import app.ads.slot.BytesUtils
import app.applovin.AppLovinPlatform
import app.common.PrefsHelper
import app.livedata.util.Event2
import billing.core.BillingDataSource
import free.video.downloader.converter.music.App

@SuppressLint("StaticFieldLeak")
object AdHelper {

    @SuppressLint("StaticFieldLeak")
    var mrecAd: BannerAdHelper? = null
    /**
     * Returns null when the user is entitled or no platform is set. Otherwise it logs the request
     * and passes createAd a BytesUtils whose size type is MREC, with the given width and height.
     */
    fun loadMrec(
        width: Int,
        height: Int,
        placement: String,
        source: String,
    ): BannerAdHelper? {
        return if (BillingDataSource.isEntitled()) {
            null
        } else {
            Logger2.log(MrecLoadMessage(placement, width, height, source))
            object : BytesUtils() {
                override val priority: AdSizeType
                    get() = AdSizeType.MREC

                override val screenWidth get() = width

                override val layoutHeight get() = height
            }.let {
                AdInitializer.platform?.createAd(placement, it)
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    var linkBannerAd: BannerAdHelper? = null
    /**
     * Returns at once if a link banner already exists. The size comes from the argument, else from
     * the two saved prefs, else (0, 0). Any non-positive side aborts the load, so a saved width of
     * 300 with a height of 0 loads nothing.
     */
    fun loadLinkBanner(context: Context, size: Pair<Int, Int>?) {
        if (linkBannerAd != null || BillingDataSource.isEntitled()) {
            return
        }
        val (width1, height1) = size ?: App.instance?.let {
            Pair(
                PrefsHelper.getInt2(it, "link_banner_size_width"),
                PrefsHelper.getInt2(it, "link_banner_size_height")
            )
        } ?: Pair(0, 0)
        if (width1 <= 0 || height1 <= 0) return

        // Only Admob and AppLovin have a link placement; any other platform, or none, leaves
        // linkBannerAd null.
        val placement = when (AdInitializer.platform) {
            is AdmobPlatform -> "ADMOB_LINK_MREC_AD_UNIT_ID"
            is AppLovinPlatform -> "APPLOVIN_LINK_MREC_AD_UNIT_ID"
            else -> null
        }

        val ad = placement?.let {
            loadMrec(width1, height1, it, "link")
        }?.also { it.getBannerView(context, null) }
        // Stored even when null, so a failed attempt doesn't block the guard on the next call.
        linkBannerAd = ad
    }

    val adConfigState = MutableLiveData(Event2(Pair(0, 0)))

    @SuppressLint("StaticFieldLeak")
    var bannerAd: BannerAdHelper? = null

    /** Whether an ad may be shown for [placement]: an ad platform is set and the user isn't entitled. */
    fun isAdEnabled(placement: String): Boolean =
        placement.isNotBlank() && AdInitializer.platform != null && !BillingDataSource.isEntitled()

    @SuppressLint("StaticFieldLeak")
    var interstitialAd: BannerAdHelper? = null
    /**
     * The placement argument is unused: the unit id depends only on the platform type, and the
     * request passes an unmodified BytesUtils.
     */
    fun loadAdForPlacement(placement: String): BannerAdHelper? {
        val id = when (AdInitializer.platform) {
            is AdmobPlatform -> "ADMOB_BANNER_AD_UNIT_ID"
            is AppLovinPlatform -> "APPLOVIN_BANNER_AD_UNIT_ID"
            else -> null
        }
        return if (id == null || BillingDataSource.isEntitled()) {
            null
        } else {
            val bytesUtils = BytesUtils()
            AdInitializer.platform?.createAd(id, bytesUtils)
        }
    }
}
