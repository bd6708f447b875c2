/*
 * Provides the shared base for ad platforms: it gates initialization on consent, tracks which ads
 * may be shown and records earned rewards. init first asks the host's consent manager through
 * waitInitCondition, then hands a kind-0 AdPlatformTask to the subclass's scheduleTask. When that
 * task runs, it sets initialized to true and calls the callback once for each provider in
 * getPlatformMap. The lazy fields are all built from the host listener on first use. The
 * concurrent maps and sets keyed by string are shared state that subclasses read and write.
 */
package app.adplatform

import ad.listener.CompositeAdListener
import ad.listener.ListenerDispatcher
import ad.model.AdEarnedReward
import ad.model.LoadState
import ad.monitor.AdMonitor
import ad.platform.AdPlatformType
import ad.present.AdPresentHandle
import ad.provider.AdProvider
import ad.provider.AdType
import ad.provider.AdConfig2
import android.os.SystemClock
import app.ads.network.BannerAdHelper
import app.ads.size.ServiceHolder
import app.ads.slot.BytesUtils
import app.consent.AdmobUmpManager
import config.BaseAdConfig
import ads.analytics.AdEventTracker
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Base chung cho các ad platform: consent, init, show gate và reward.
 */
abstract class AdPlatformBase(also: BaseAdConfig, listener: AdPlatformListener) {
    val listener : AdPlatformListener   = listener
    /**
     * A null consent manager means there is no gate, so waitInitCondition returns true.
     */
    val initializer: AdmobUmpManager? by  lazy { listener.platform }
    /**
     * This is a Lazy object rather than a delegate, so callers read it through loader.value, as
     * analytics does.
     */
    val loader = lazy { listener.callback }
    private val adMonitor: AdMonitor? by  lazy { AdMonitor(this) }
    /**
     * Events fan out to two listeners: a dispatcher given a lambda over
     * ServiceHolder.sharedInstance, and an AdEventTracker built from the host callback. The
     * copy-on-write list can be iterated while it is being changed.
     */
    val analytics: CompositeAdListener by  lazy { CompositeAdListener(CopyOnWriteArrayList(listOf(ListenerDispatcher { ServiceHolder.sharedInstance?.invoke() }, AdEventTracker(loader.value)))) }
    /**
     * Stays false until the scheduled init task runs.
     */
    val initialized = MutableStateFlow(false)
    val providerEntries: Set<Map.Entry<String, AdConfig2>> = also.getAdUnits().entries
    val loadingStates = ConcurrentHashMap<String, MutableStateFlow<LoadState<Unit>>>()
    val adRefs = ConcurrentHashMap<String, WeakReference<BannerAdHelper>>()
    val presentRefs = ConcurrentHashMap<String, WeakReference<AdPresentHandle>>()
    val rewardListeners = CopyOnWriteArraySet<AdType>()
    val earnedRewards = MutableStateFlow<List<AdEarnedReward>>(emptyList())


    /**
     * If consent is refused, the method logs and returns without scheduling anything, so
     * initialized stays false.
     */
    suspend fun init(callback: (AdType) -> Boolean) {
        val ready = waitInitCondition()
        if (!ready) {
            ServiceHolder.sharedInstance?.invoke()?.i { "init: wait init condition failed" }
            return
        }
        // The start time uses monotonic elapsedRealtime so the task can measure how long it waited
        // between being scheduled and running.
        val start = SystemClock.elapsedRealtime()
        scheduleTask(AdPlatformTask(start, this, callback))
    }

    abstract fun scheduleTask(task: AdPlatformTask)



    /**
     * The default null makes findPlatform return null, and the init task then reports no ad types.
     */
    open fun getPlatformMap(): Map<String, AdProvider<*>>? { return  null}
    /**
     * Chờ điều kiện init từ consent manager; không có consent manager thì coi như sẵn sàng.
     */
    suspend fun waitInitCondition(): Boolean {
        val consent   = initializer ?: return true
        return  consent.isAllowInitAd()
    }
    // Lấy ad theo ad unit id
    fun findPlatform(adUnitId : String): AdProvider<*>? { return  getPlatformMap()?.get(adUnitId)}

    fun canShow( adId : String, adType: AdType, placement:String,
                 any:Boolean,):Boolean{
            val    showGate     = adMonitor
            // With no monitor, every show request is refused.
            return showGate?.canShow(adId, adType,placement,any) ?: false

    }

    //Add Earned Reward
    fun addEarnedReward(adType: AdType?, adUnitId : String, placement: String,
                        adSource:String, newEarnedReward: AdEarnedReward,){
        // Analytics hears about the reward before it is added to the state.
        analytics.onAdEarnedReward(
            source.name,adType, adUnitId,placement,adSource,newEarnedReward
        )
        // update retries its compare-and-set, so rewards added at the same time are not lost. Each
        // reward builds a new list, which collectors see as a new value.
        earnedRewards.update { rewards ->
            rewards + newEarnedReward
        }
        ServiceHolder.sharedInstance?.invoke()?.a { "${source.name} earned reward, placement: $placement" }
    }


    abstract fun createAd( source: String, listener: BytesUtils?): BannerAdHelper

    abstract val source: AdPlatformType

}
