/*
 * One class serves several callback interfaces, and each method casts first and second to the
 * types its role needs, so an instance only works for the role it was built for.
 */
package app.reward

import adlog.AdLogger
import android.content.Context
import app.ads.rewarded.RewardedAdWrapper
import com.applovin.impl.u0_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import d9.r_2
import ad.model.AdEarnedReward

/**
 * 多种回调共用的实现，[first] 与 [second] 的含义取决于所实现的回调。
 */
class RewardCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : d9.d_2, SuccessContinuation<Void, b_2>, OnUserEarnedRewardListener, u0_2.c_2 {

    /**
     * Takes the ad first but stores the unit id in first and the ad in second, the order
     * onUserEarnedReward reads.
     */
    constructor(ad: RewardedAdWrapper, adUnitId: String) : this(adUnitId, ad)

    override fun a(state: u0_2.b_2) {
        u0_2.e(first as u0_2, second as u0_2.c_2, state)
    }

    override fun f(container: r_2): Any {
        val sdkName = first as String
        // Reads the Context from the container, passes it to the extractor, and pairs the result
        // with the name held in first.
        val version = (second as VersionComponent.Extractor).extract(container.a(Context::class.java))
        return SdkVersion(sdkName, version)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val ad = second as RewardedAdWrapper
        val adUnitId = first as String
        val logger = AdLogger.loggerProvider?.invoke()
        logger?.i { "onUserEarnedReward: adUnitId=$adUnitId, ad=$ad" }
        val type = item.type
        val amount = item.amount
        // 记录获得的奖励
        ad.earnedReward = AdEarnedReward(type, amount, adUnitId, ad.adFormat.name)
    }

    override fun then(result: Void?): Task<b_2> {
        // Stores a completed task holding the container under the client's lock, then returns
        // another completed task with the same value.
        val cacheClient = first as R9.d_2
        val container = second as b_2
        synchronized(cacheClient) {
            cacheClient.c = Tasks.forResult(container)
        }
        return Tasks.forResult(container)
    }
}
