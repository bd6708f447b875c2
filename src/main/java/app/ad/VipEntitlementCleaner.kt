/*
 * Dismantles the installed ad platform when an entitlement is emitted, then sets
 * AdInitializer.platform to null so AdHelper's requests return null. It resets each reachable ad,
 * removes its banner and callback, and marks its load state Empty. It then empties the ad,
 * loading-state and presentRefs maps and destroys each entry of the platform map. Emissions
 * without an entitlement change nothing.
 */
package app.ad

import ad.AdInitializer
import ad.model.LoadState
import logging.AppLog as LogHelper
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementDataWrapper
import kotlinx.coroutines.flow.FlowCollector

object VipEntitlementCleaner : FlowCollector<EntitlementDataWrapper?> {

    override suspend fun emit(value: EntitlementDataWrapper?) {
        if (value?.hasEntitlement() == true) {
            LogHelper.d("AdHelperV2", "user is vip, destroy ad.")
            AdInitializer.checkMainThread()
            val p = AdInitializer.platform
            if (p != null) {
                val monitors = p.presentRefs
                val kv = p.adRefs

                kv.forEach { (key, ref) ->
                    val ad = ref.get() ?: return@forEach
                    ad.onReset()
                    ad.removeBannerView()
                    ad.bannerView = null
                    ad.loadStateFlow?.value = LoadState.Empty
                    ad.callback = null
                }
                kv.clear()

                val loadingKv = p.loadingStates

                loadingKv.clear()

                monitors.forEach { (type, ref) ->
                    ref.get()?.destroy()
                }

                monitors.clear()

                // 清理其他资源
                p.getPlatformMap()?.values?.forEach { p ->
                    val type = p.adType
                    p.destroy()
                }
            }
            AdInitializer.platform = null
        }
    }
}
