package app.ads

import app.mapping.toAdFormat
import app.mapping.toAdRevenue
import com.applovin.impl.h5
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import mapping.Mapper
import playback.PlayerInfo
import playerutil.ListenerGroup
import revenue.RevenueReporter
import sync.SyncGuard

class ForwardingCallback(@JvmField val target: Any?) : SyncGuard.GuardedBlock, ListenerGroup.Event,
    MaxAdRevenueListener, Mapper {

    override fun apply(input: Any?): Any? {
        return AppLovinNativeAdImpl.v(
            target as AppLovinNativeAdImpl?,
            input as h5?
        )
    }

    override fun execute(): Any? {
        val initializer = target as ContextScheduleInitializer
        for (context in initializer.store.activeContexts()) {
            // Every active context is scheduled with the same argument, 1.
            initializer.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun invoke(listener: Any?) {
        val info = target as PlayerInfo
        (listener as com.google.android.exoplayer2.u_2.c_2).x(info.currentValue())
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        val reporter = target as RevenueReporter
        reporter.reportRevenue(ad.toAdFormat().name, ad.toAdRevenue(), null)
    }
}
