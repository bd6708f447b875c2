/*
 * A FrameLayout that hosts the banner view of one BannerAdHelper at a time and drives its loading.
 * showAd logs and returns early when the helper already reports an ad ready for the position.
 * Otherwise it drops any different previous helper and adopts the new one. It then attaches the
 * helper's detached view and loads, or builds a new banner view, or only reloads when a child view
 * is already present. release resets the helper, clears adView and removes lifecycleObserver from
 * lifecycleOwner.
 */
package com.synerix.android.basead3.ad.banner

import R.MediaAnalytics
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ad.AdInitializer
import app.ads.network.BannerAdHelper
import app.ads.network.HelperSwitchMessage
import app.ads.network.InterceptLogMessage
import ad.model.LoadState
import app.player.WindowMessageSupplier
import app.ads.size.ServiceHolder

open class BannerAdContainer(
    context: Context, attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    var adView: BannerAdHelper? = null

    var lifecycleOwner: LifecycleOwner? = null

    fun showAd(bannerAd: BannerAdHelper?, posId: String) {
        bannerAd?.run {
            if (isAdReady(posId, true)) {
                ServiceHolder.sharedInstance?.invoke()?.log(
                    InterceptLogMessage(this, posId)
                )
                return
            }
            if (posId.isNotEmpty()) {
                AdInitializer
            }
            if (lifecycleOwner == null) lifecycleOwner = null
            // Inside run, this is the incoming helper, so a previous, different helper is logged,
            // its banner view is removed with errors swallowed by runCatching, and the container's
            // children are dropped before the switch.
            if (adView != null && adView !== this) {
                ServiceHolder.sharedInstance?.invoke()?.log(
                    HelperSwitchMessage(this@BannerAdContainer, bannerAd)
                )
                runCatching {
                    adView?.removeBannerView()
                }
                removeAllViews()
                adView = null
            }
            if (adView == null) adView = this
            defaultAdSource = posId
            callback = null
            // An empty container gets either the helper's detached view followed by a load, or a
            // new banner view with no load call here. A container that already has children only
            // reloads.
            if (childCount == 0) {
                val view = adView?.detachView(true)
                if (view == null) {
                    adView?.getBannerView(context, MediaAnalytics)?.let {
                        addView(it)
                    }
                } else {
                    addView(view)
                    loadAd()
                }
            } else {
                loadAd()
            }
        }
    }

    fun loadAd() {
        adView?.requestLoad(context, true, null)
    }

    fun release() {
        adView?.run {
            runCatching {
                onReset()
                removeBannerView()
                bannerView = null
                loadStateFlow?.value = LoadState.Empty
                callback = null
            }
        }
        adView = null
        lifecycleOwner?.lifecycle?.run {
            runCatching {
                removeObserver(lifecycleObserver)
            }
        }
        lifecycleOwner = null
    }

    /**
     * Created on first use, so release builds it if nothing has read it before.
     */
    private val lifecycleObserver: LifecycleEventObserver by lazy { WindowMessageSupplier(this, 2).invoke() as LifecycleEventObserver }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
