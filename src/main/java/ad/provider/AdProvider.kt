/*
 * Owns one ad unit's cached ad and the coroutine that loads it, and publishes progress through the
 * state flow. A call to getAd or reloadAd starts a load on AdInitializer.scope only when no load
 * job is active and the state is not Loading. GetAdCoroutine then fills the ad field, and
 * awaitUntilValid waits on the state flow with a timeout. After destroy sets the destroyed flag,
 * later requests are logged and answered with null.
 */
package ad.provider

import ad.AdInitializer
import ad.state.LoadState
import android.content.Context
import app.adplatform.AdPlatformBase
import app.ads.size.ServiceHolder
import app.entitlement.FragmentActionHandler
import app.entitlement.LoadInterceptedMessage
import app.entitlement.ProviderDestroyedMessage
import app.http2.ConnectionTask
import app.player.bridge.LazyLogSupplier
import timeout.TimeoutUtils
import app.webdownload.MultiLogMessage
import ad.provider.MultiLogMessage as LoadStartMessage
import app.webdownload.WebLogSupplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class AdProvider<A : Ad>(
        @JvmField val context: Context,
        @JvmField val config: AdConfig2,
        @JvmField val adManager: AdPlatformBase
) {

    @JvmField
    val adUnitId: String = config.adUnitId
    @JvmField
    val adType: AdType = config.adType
    /**
     * The in-flight load. Together with the Loading state, it keeps a second load from starting
     * while this one runs.
     */
    private var loadJob: Job? = null
    @JvmField
    val state: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.Idle)
    var ad: A? = null
    var destroyed = false
    /**
     * Created lazily by the load coroutines on first use, then reused by every later load.
     */
    var loader: AdLoader2<A>? = null

    /**
     * Returns only a cached ad that is still valid. Every other path returns null, including the
     * one that starts a load, so the loaded ad is read later from the ad field or the state flow.
     */
    fun getAd(placement: String = "", waterfallId: String = "", loadIfNeeded: Boolean = true): A? {
        // When adManager.canShow reports true for this unit, the request is logged as intercepted
        // and no ad or load is produced.
        if (adManager.canShow(adUnitId, adType, placement, false)) {
            ServiceHolder.sharedInstance?.invoke()?.log(LoadInterceptedMessage(1, this, placement))
            return null
        } else if (destroyed) {
            ServiceHolder.sharedInstance?.invoke()?.log(ProviderDestroyedMessage(2, placement, this))
            return null
        } else {
            val currentAd = ad
            if (currentAd != null && currentAd.isValid()) {
                ServiceHolder.sharedInstance?.invoke()
                    ?.log(CacheHitMessage(this, placement, currentAd))
                return currentAd
            } else if (loadJob == null || !loadJob!!.isActive) {
                if (state.value != LoadState.Loading) {
                    if (loadIfNeeded) {
                        // Drops the invalid cached ad before loading, so it can't be handed out
                        // while the new load runs.
                        ad = null
                        state.value = LoadState.Loading
                        ServiceHolder.sharedInstance?.invoke()
                            ?.log(LoadStartMessage(0, this, placement))
                        val coroutineScope = AdInitializer.scope
                        loadJob = coroutineScope.launch(Dispatchers.Main) {
                            // The helper coroutines take the erased AdProvider<Ad>, hence the
                            // unchecked cast.
                            GetAdCoroutine(this@AdProvider as AdProvider<Ad>, waterfallId, placement).run()
                        }
                        return null
                    }
                }
            }
            return null
        }
    }

    open fun onAdLoaded(ad: A) {
        // Hook for subclasses; does nothing by default
    }

    /**
     * Only Native providers reload. Other ad types are logged and ignored. Unlike getAd, this
     * neither clears the cached ad nor sets the Loading state.
     */
    fun reloadAd() {
        val adType = adType
        val adUnitId = adUnitId
        val reload = "reload"
        if (adType != AdType.Native) {
            ServiceHolder.sharedInstance?.invoke()?.log(ConnectionTask(this, 3))
        } else if (adManager.canShow(adUnitId, adType, reload, false)) {
            ServiceHolder.sharedInstance?.invoke()?.log(LazyLogSupplier(this, 2))
        } else if (destroyed) {
            ServiceHolder.sharedInstance?.invoke()?.log(ProviderDestroyedMessage(1, "reload", this))
        } else if (loadJob == null || !loadJob!!.isActive) {
            if (state.value != LoadState.Loading) {
                ServiceHolder.sharedInstance?.invoke()?.log(WebLogSupplier(this, 2))
                val coroutineScope = AdInitializer.scope
                loadJob = coroutineScope.launch(Dispatchers.Main) {
                    ReloadAdCoroutine(this@AdProvider as AdProvider<Ad>).run()
                }
            }
        }
    }

    /**
     * Answers at once with a valid cached ad. Otherwise it waits at most timeoutMillis for
     * AwaitUntilValid to see the load end.
     */
    suspend fun awaitUntilValid(placement: String, waterfallId: String, timeoutMillis: Long): A? {
        val currentAd = ad
        if (currentAd != null && currentAd.isValid()) {
            return currentAd
        }
        ServiceHolder.sharedInstance?.invoke()
            ?.log(AwaitTimeoutMessage(this, placement, timeoutMillis))
        TimeoutUtils.withTimeoutOrNull(timeoutMillis) {
            AwaitUntilValid(this@AdProvider as AdProvider<Ad>, placement, waterfallId).run()
        }
        ServiceHolder.sharedInstance?.invoke()
            ?.log(MultiLogMessage(this, placement))
        val value = state.value
        // The result comes from the final state, not the ad field. A timeout, failure or destroyed
        // state yields null.
        return if (value is LoadState.Loaded) value.ad as A? else null
    }

    open fun destroy() {
        // Set first, so any getAd or reloadAd call from here on takes the destroyed branch.
        destroyed = true
        val currentAd = ad
        if (currentAd != null) {
            currentAd.destroy()
        }
        ad = null
        val job = loadJob
        if (job != null) {
            // Cancelling stops the running load coroutine, so it can't store an ad after the
            // provider is torn down.
            job.cancel(null)
        }
        loadJob = null
        state.value = LoadState.Destroyed
    }

    abstract fun createLoader(): AdLoader2<A>
}
