package app.analytics2

import android.os.Bundle

/**
 * Sink for billing/VIP analytics events. The log methods take parameters as string key/value
 * maps; buildEventBundle packs a subscription's fields into an Android Bundle.
 */
interface AnalyticsTracker {

    fun logEventWithParams(productId: String?, orderId: String?, userId: String?, from: String)

    fun setUserId(type: String)

    fun setUserProperty(productId: String, from: String)

    fun buildEventBundle(
        productId: String,
        orderId: String?,
        userId: String,
        from: String,
        priceCurrencyCode: String,
    ): Bundle?

    fun logPurchase(map: Map<String, String>?)

    fun logScreenView(map: Map<String, String>?)

    fun logError(map: Map<String, String>?)

    fun logInstall(map: Map<String, String>?)

    fun logAdImpression(map: Map<String, String>?)

    fun logAdRevenue(map: Map<String, String>?)

    fun logAdClick(map: Map<String, String>?)

    fun logSearch(map: Map<String, String>?)

    fun logDownload(map: Map<String, String>?)

}
