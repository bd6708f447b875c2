/*
 * Sends billing and subscription milestones to the analytics provider through the tracker
 * interface. Each override logs one fixed event name whatever the method is called; for example,
 * logAdClick logs "vip_perform_process". Overrides that take a map copy every entry into the event
 * bundle as string pairs, and the others build the bundle from their named arguments. Nothing is
 * kept between calls: each method fetches the analytics instance and logs at once.
 */
package app.callbacks

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.AnalyticsTracker
import com.android.billingclient.api.Purchase
import app.analytics.AnalyticsProvider

class BillingAnalytics : AnalyticsTracker {
    override fun setUserId(type: String) {
        AnalyticsProvider.getAnalytics().logEvent("gp_billing_setup", bundleOf("type" to type))
    }

    override fun logAdClick(map: Map<String, String>?) {
        // The map is asserted non-null, so a null map throws NullPointerException before anything
        // is logged. An empty map logs the event with an empty bundle.
        AnalyticsProvider.getAnalytics()
            .logEvent("vip_perform_process", bundleOf(*map!!.toList().toTypedArray()))
    }

    override fun logAdImpression(map: Map<String, String>?) {
        AnalyticsProvider.getAnalytics()
            .logEvent("gp_acknowledge_purchase", bundleOf(*map!!.toList().toTypedArray()))
    }

    override fun logAdRevenue(map: Map<String, String>?) {
        AnalyticsProvider.getAnalytics()
            .logEvent("gp_acknowledge_purchase_result", bundleOf(*map!!.toList().toTypedArray()))
    }

    override fun buildEventBundle(
        productId: String,
        orderId: String?,
        userId: String,
        from: String,
        priceCurrencyCode: String,
    ): Bundle? {
        // A null orderId is kept in the bundle as a null string entry. The same bundle is both
        // logged and returned to the caller.
        val params = bundleOf(
            "from" to from,
            "product_id" to productId,
            "order_id" to orderId,
            "user_id" to userId,
        )
        AnalyticsProvider.getAnalytics().logEvent("vip_subscribe_succeed", params)
        return params
    }

    override fun logPurchase(map: Map<String, String>?) {
        AnalyticsProvider.getAnalytics()
            .logEvent("vip_query_entitlements", bundleOf(*map!!.toList().toTypedArray()))
    }

    override fun logEventWithParams(
        productId: String?,
        orderId: String?,
        userId: String?,
        from: String,
    ) {
        AnalyticsProvider.getAnalytics().logEvent(
            "vip_subscribe_succeed_gp",
            bundleOf("from" to from, "product_id" to productId, "order_id" to orderId, "user_id" to userId),
        )
    }

    override fun logScreenView(map: Map<String, String>?) {
        AnalyticsProvider.getAnalytics()
            .logEvent("vip_update_db", bundleOf(*map!!.toList().toTypedArray()))
    }

    override fun logError(map: Map<String, String>?) {
        AnalyticsProvider.getAnalytics()
            .logEvent("vip_perform_process_result", bundleOf(*map!!.toList().toTypedArray()))
    }

    /**
     * Logs nothing; calls are accepted and ignored.
     */
    override fun logInstall(map: Map<String, String>?) {
    }

    override fun setUserProperty(productId: String, from: String) {
        AnalyticsProvider.getAnalytics()
            .logEvent("vip_restore_success", bundleOf("from" to from, "product_id" to productId))
    }

    override fun logSearch(map: Map<String, String>?) {
        AnalyticsProvider.getAnalytics()
            .logEvent("vip_query_entitlements_result", bundleOf(*map!!.toList().toTypedArray()))
    }

    override fun logDownload(map: Map<String, String>?) {
        AnalyticsProvider.getAnalytics().logEvent(
            "vip_get_all_history_ids", bundleOf(*map!!.toList().toTypedArray())
        )
    }

    fun logMultiPurchases(purchases: List<Purchase>) {
        // Each purchase adds four keys suffixed with its list index, all in one event. Two
        // purchases give order_id_0 through purchase_time_0 and order_id_1 through
        // purchase_time_1, eight entries in all. A missing order id, product or account id becomes
        // an empty string, and only the first non-null product is reported.
        purchases.mapIndexed { index, it ->
            listOf<Pair<String, String>>(
                "order_id_$index" to (it.orderId ?: ""),
                "product_id_$index" to (it.products.firstOrNull { product -> product != null } ?: ""),
                "user_id_$index" to (it.accountIdentifiers?.obfuscatedAccountId ?: ""),
                "purchase_time_$index" to it.purchaseTime.toString()
            )
        }.also { params ->
            AnalyticsProvider.getAnalytics().logEvent(
                "vip_multi_purchases",
                bundleOf(*params.flatten().toTypedArray())
            )
        }
    }
}
