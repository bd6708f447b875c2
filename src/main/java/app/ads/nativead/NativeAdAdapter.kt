/*
 * Wraps a loaded Google native ad as a BaseAdPlacement: it reports paid events to analytics,
 * exposes the response's info and format through AdResponseMapper, and renders the ad into a
 * caller's container. showInContainer inflates a layout into a NativeAdView, builds the media and
 * icon views in code, binds the ad's assets, registers the ad and replaces the container's
 * children. The shared eventTracker receives the placement and response source so its impression
 * and click events carry them, and destroy releases the native ad.
 */
package app.ads.nativead

import ad.AdInitializer
import ad.model.AdInfo
import ad.model.AdValue2
import ad.provider.AdFormat
import ad.provider.AdType
import ads.platform.BaseAdPlacement
import ads.platform.RoundedOutlineProvider
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adplatform.AdPlatformBase
import app.ads.size.DensityUtils
import app.util.AdResponseMapper
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import free.video.downloader.converter.music.R

class NativeAdAdapter(
    adType: AdType,
    adUnitId: String,
    platformImpl: AdPlatformBase,
    val nativeAd: NativeAd,
    val eventTracker: AdEventTracker?,
) : BaseAdPlacement(adType, adUnitId, platformImpl) {

    /**
     * The paid-event listener reads the global AdInitializer platform, not platformImpl; with no
     * platform the report is skipped, and a platform without a source reports "None". The
     * placement is read when the event fires, so it reflects the last showInContainer call.
     */
    init {
        nativeAd.setOnPaidEventListener {
            AdInitializer.platform?.analytics?.onAdPlayed(
                platform = AdInitializer.platform?.source?.name ?: "None",
                adType = adType,
                adUnitId = adUnitId,
                waterfallId = networkName,
                placement = eventTracker?.placement.orEmpty(),
                adSource = options.name,
                adValue = AdResponseMapper.toAdValue(it),
                adInfo = config,
            )
        }
        // Lets the tracker tag events with this ad's format even before it is shown.
        eventTracker?.responseSource = options
    }

    /**
     * Recomputed from responseInfo on every read; nothing is cached.
     */
    override val config: AdInfo? get() {
        return AdResponseMapper.toAdInfo(nativeAd.responseInfo)
    }

    override val status: AdValue2? get() = null

    override val options: AdFormat get() = AdResponseMapper.toAdFormat(nativeAd.responseInfo)

    override fun destroy() {
        nativeAd.destroy()
    }

    override fun showInContainer(
        group: ViewGroup,
        placement: String,
    ): Boolean {
        val context = group.context ?: return false
        val adView = NativeAdView(context)
        // With attachToRoot true the returned view is adView itself, so lookups on ld and on
        // adView search the same tree.
        val ld = LayoutInflater.from(context).inflate(R.layout.layout_native_admob_banner, adView, true)

        eventTracker?.apply {
            this.placement = placement
        }
        // One tracker instance is shared by every adapter a provider loads, so the source is reset
        // to this ad's before showing.
        eventTracker?.responseSource = options

        // Step 1a : inflate mediaView programmatically
        with(ld.findViewById<ViewGroup>(R.id.mediaContainer)) {
            // Only a FrameLayout container is cleared of its inflated children and given a fresh
            // MediaView carrying the id that Step 2 looks up.
            if (this is FrameLayout) {
                removeAllViews()
                val mediaView = MediaView(context)
                mediaView.id = R.id.admob_native_media
                addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        //Step 1b : inflate iconImage programmatically
        val iconContainer = ld.findViewById<ViewGroup>(R.id.iconContainer)
        if (iconContainer is FrameLayout) {
            iconContainer.removeAllViews()
            val iconImage = ImageView(context).apply {
                id = R.id.admob_native_icon
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            iconContainer.addView(iconImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // the container's tag holds an optional corner radius in dp
            runCatching { iconContainer.tag.toString().toFloat() }.getOrDefault(0f).takeIf { it > 0f }?.let {
                // Failures while applying the outline are ignored, leaving square corners.
                runCatching {
                    iconContainer.outlineProvider = RoundedOutlineProvider(DensityUtils.dpToPx(it).toFloat())
                    iconContainer.clipToOutline = true
                }
            }
        }

        // Step 2 : Set up the ad assets
        adView.mediaView = adView.findViewById(R.id.admob_native_media)
        // A view missing from the tree leaves its property null, and the safe calls below then
        // skip that asset.
        adView.iconView = adView.findViewById(R.id.admob_native_icon)
        adView.headlineView = adView.findViewById(R.id.admob_native_title)
        adView.advertiserView = adView.findViewById(R.id.admob_ad_label)
        adView.bodyView = adView.findViewById(R.id.admob_native_body)
        adView.callToActionView = adView.findViewById(R.id.admob_native_cta)

        // Step 3 : populate the ad view with the ad data
        (adView.headlineView as? TextView)?.text = nativeAd.headline
        (adView.bodyView as? TextView)?.text = nativeAd.body
        (adView.callToActionView as? TextView)?.text = nativeAd.callToAction

        // Without an icon drawable both the icon and its container are hidden so no space is kept
        // for them.
        nativeAd.icon?.drawable?.let {
            (adView.iconView as? ImageView)?.setImageDrawable(it)
            adView.iconView?.visibility = View.VISIBLE
        } ?: run {
            adView.iconView?.visibility = View.GONE
            ld.findViewById<ViewGroup>(R.id.iconContainer)?.visibility = View.GONE
        }

        // hide ad's "Ad" label
        if (nativeAd.advertiser.isNullOrEmpty()) {
            adView.advertiserView?.visibility = View.GONE
        } else {
            (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        val mediaContainer = ld.findViewById<ViewGroup>(R.id.mediaContainer)
        val mediaContent = nativeAd.mediaContent
        // Zero when there is no media content, which leaves the container's layout params
        // unchanged.
        val aspectRatio = mediaContent?.aspectRatio ?: 0f

        // ensure that the aspect ratio of the media view matches the aspect ratio of the ad
        if (mediaContainer?.layoutParams is ConstraintLayout.LayoutParams) {
            // Only a WRAP_CONTENT height is replaced, so a fixed height in the layout is kept; an
            // aspectRatio of 1.5 yields the ratio string "W,1:1.5".
            if (mediaContainer.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT && aspectRatio > 0f) {
                mediaContainer.layoutParams?.let {
                    with(it as ConstraintLayout.LayoutParams) {
                        height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        dimensionRatio = "W,1:$aspectRatio"
                        // Reassigning the params makes the view request a new layout with the
                        // changed height and ratio.
                        mediaContainer.layoutParams = this
                    }
                }
            }
        }

        // Step 4 : register the native ad with the ad view
        adView.setNativeAd(nativeAd)

        // Step 5 : put the ad view into the container.
        group.removeAllViews()
        // Replaces whatever the container held, so showing again swaps in the new ad view.
        group.addView(adView)

        // The only false result is the missing-context exit at the top.
        return true
    }
}
