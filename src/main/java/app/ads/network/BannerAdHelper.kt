/*
 * Manages one banner placement: it keeps a load-state flow that is shared per placement id and
 * starts loads through the subclass's loadAd. It reports load start, success, failure and display
 * to the platform's analytics listener, with latency, and it handles the banner view's attachment,
 * visibility and scaling. getBannerView creates a hidden view and calls requestLoad. The outcome
 * then comes back through onLoadSucceeded or onLoadFailed, which move the state out of Loading so
 * a later requestLoad can run. Without a platform the state flow is null and every state update is
 * skipped.
 */
package app.ads.network

import R.MediaAnalytics
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import ad.AdInitializer
import ad.listener.CompositeAdListener
import ad.provider.AdType
import app.ads.banner.BannerAdapter
import app.ads.size.ServiceHolder
import app.ads.slot.BytesUtils
import app.adplatform.waitInitSuccessCollector
import app.sharing.SharingStartedImpl
import app.tasks2.TaskSupplierLambda
import app.util3.consume
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ad.model.AdInfo
import ad.model.AdValue2
import ad.model.LoadState
import logging.Logger2

abstract class BannerAdHelper(
    val placementId: String,
    val adConfig: BytesUtils
) {
    var bannerView: View? = null

    protected val tracker: CompositeAdListener?
        get() {
            return AdInitializer.platform?.analytics
        }

    protected val networkName: String
        get() {
            return AdInitializer.platform?.source?.name ?: "None"
        }

    /**
     * The result is in pixels. A positive layoutHeight wins; otherwise the screen width is scaled,
     * e.g. width 1080 outside the MREC case gives 1080 × 0.15625 = 168.75, truncated to 168.
     */
    val adHeight: Int
        get() {
            val customHeight = adConfig.layoutHeight
            if (customHeight > 0) {
                return customHeight
            }
            val scale = if (adConfig.priority == AdSizeType.MREC) {
                250f / 300
            } else {
                0.15625f
            }
            return (adConfig.screenWidth * scale).toInt()
        }

    var defaultAdSource = ""
    var callback: SharingStartedImpl? = null
    /**
     * Taken from the platform's loadingStates map, so helpers with the same placementId share one
     * flow. It starts as Empty on first use and is fixed at construction, so it stays null if no
     * platform existed then.
     */
    val loadStateFlow: MutableStateFlow<LoadState<Unit>>? = AdInitializer.platform?.let {
        it.loadingStates.getOrPut(placementId) {
            MutableStateFlow(LoadState.Empty)
        } as MutableStateFlow<LoadState<Unit>>
    }
    private var loadStartTime: Long = 0

    fun isAdReady(adSource: String, checkDefault: Boolean): Boolean {
        val actualSource = adSource.ifEmpty { this.defaultAdSource }
        return AdInitializer.platform?.canShow(placementId, AdType.Banner, actualSource, checkDefault) == true
    }

    /**
     * A ready ad, or a missing banner view on networks other than "Admob", only logs a task and
     * returns. The Loading check drops repeat calls while a load is in flight.
     */
    fun requestLoad(context: Context, preload: Boolean, lifecycle: MediaAnalytics?) {
        if (isAdReady("", false)) {
            getViewFactory()?.log(DownloadDialog(this, preload))
            return
        }
        if (networkName != "Admob" && detachView(false) == null) {
            getViewFactory()?.log(LoadBannerTask(this, preload))
            return
        }
        val state = loadStateFlow?.value
        if (state == LoadState.Loading) {
            return
        }
        loadStateFlow?.value = LoadState.Loading
        // Runs asynchronously, so requestLoad returns before loadAd is called.
        AdInitializer.scope.launch {
            // Only refreshable helpers, those not BannerAdapter, wait on the platform's
            // initialized flow before loading.
            if (isRefreshable()) {
                AdInitializer.platform?.let { initChecker ->
                    initChecker.initialized.takeWhile(waitInitSuccessCollector).consume()
                }
            }
            // Kept so onLoadFailed and onLoadSucceeded can report elapsed milliseconds.
            loadStartTime = SystemClock.elapsedRealtime()
            tracker?.onAdLoadStart(AdType.Banner, networkName, placementId, "")
            val activity = context as? Activity
            loadAd(lifecycle)
        }
    }

    fun onLoadFailed(error: AdLoadFailException) {
        // Going back to Empty lets the next requestLoad pass the Loading check.
        loadStateFlow?.value = LoadState.Empty
        val latency = SystemClock.elapsedRealtime() - loadStartTime
        tracker?.onAdLoadFailed(networkName, AdType.Banner, placementId, "", latency, error)
    }

    fun onLoadSucceeded(adSource: String, info: AdValue2?, details: AdInfo?) {
        loadStateFlow?.value = LoadState.Loaded(Unit)
        val latency = SystemClock.elapsedRealtime() - loadStartTime
        tracker?.onAdLoaded(
            networkName,
            AdType.Banner,
            placementId,
            "",
            adSource,
            info,
            details,
            latency,
            false
        )
        // Reveals the view that getBannerView created as GONE.
        bannerView?.visibility = View.VISIBLE
        callback?.setSubscribed(true)
    }

    open fun isRefreshable(): Boolean {
        return this !is BannerAdapter
    }

    abstract fun onPreload()

    abstract fun onReset()

    abstract fun onRelease()

    abstract fun loadAd(analytics: MediaAnalytics?)

    abstract fun createAdView(context: Context): View

    fun onAdShown(adSource: String, info: AdValue2?, details: AdInfo?) {
        tracker?.onAdPlayed(
            networkName,
            AdType.Banner,
            placementId,
            "",
            defaultAdSource,
            adSource,
            info,
            details
        )
    }

    /**
     * Reports the request end with a zero count, then detaches the view and unsubscribes the
     * callback.
     */
    fun onAdLoadFailed(adSource: String, error: AdInfo?) {
        tracker?.onAdRequestEnd(
            networkName,
            AdType.Banner,
            placementId,
            "",
            defaultAdSource,
            adSource,
            0,
            error
        )
        removeBannerView()
    }

    /**
     * Only when canShow is false for the default source does this return a fresh hidden view with
     * a load started. When an ad can already be shown it logs a task and returns null, as it also
     * does without a platform.
     */
    fun getBannerView(context: Context, lifecycle: MediaAnalytics?): View? {
        val platform = AdInitializer.platform
        if (platform != null) {
            if (!platform.canShow(placementId, AdType.Banner, defaultAdSource, false)) {
                // The old view and state are cleared first, so the new view starts from Empty and
                // an old Loading cannot block requestLoad.
                onReset()
                removeBannerView()
                bannerView = null
                loadStateFlow?.value = LoadState.Empty
                val view = createAdView(context)
                view.visibility = View.GONE
                bannerView = view
                requestLoad(context, preload = false, lifecycle)
                return view
            }
            getViewFactory()?.log(TaskSupplierLambda(this, 2))
        }
        return null
    }

    private fun getViewFactory(): Logger2.LogSink? {
        return ServiceHolder.sharedInstance?.invoke() as Logger2.LogSink?
    }

    /**
     * With false the view is returned untouched; with true it is first taken off its parent.
     */
    fun detachView(checkDetachedState: Boolean): View? {
        if (!checkDetachedState) {
            return bannerView
        }
        val parent = bannerView?.parent as? ViewGroup
        if (parent != null) {
            runCatching { bannerView?.let { parent.removeView(it) } }
        }
        return bannerView
    }

    fun removeBannerView() {
        val parent = bannerView?.parent as? ViewGroup
        if (parent != null) {
            runCatching { bannerView?.let { parent.removeView(it) } }
        }
        callback?.setSubscribed(false)
    }

    // Scales the first child up to the container width, capping the container height at adHeight.
    fun fitChildToWidth() {
        runCatching {
            val parentView = bannerView ?: return@runCatching
            val viewWidth = parentView.measuredWidth
            // A zero width or height means layout has not run yet, so nothing is scaled.
            if (viewWidth <= 0) return@runCatching

            val viewGroup = parentView as? ViewGroup ?: return@runCatching
            if (viewGroup.childCount == 0) return@runCatching

            val childView = viewGroup.getChildAt(0) ?: return@runCatching
            val childWidth = childView.measuredWidth
            if (childWidth <= 0) return@runCatching

            val childHeight = childView.measuredHeight
            if (childHeight <= 0) return@runCatching

            // Only widens: a 1080 container with a 320×50 child gives ratio 3.375 and height
            // min(adHeight, 168).
            if (viewWidth > childWidth) {
                val ratio = viewWidth.toFloat() / childWidth
                childView.scaleX = ratio
                childView.scaleY = ratio

                bannerView?.let { parentView ->
                    val host = parentView.layoutParams
                    host.height = adHeight.coerceAtMost((childHeight * ratio).toInt())
                    parentView.layoutParams = host
                }
            }
        }
    }
}
