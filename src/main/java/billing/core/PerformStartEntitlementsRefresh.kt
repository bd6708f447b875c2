/*
 * Refreshes entitlements with retries, then passes the resulting restore errors to syncPurchases
 * only while the billing config is enabled.
 */
package billing.core

import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager

internal class PerformStartEntitlementsRefresh(private val dataSource: BillingDataSource) {

    suspend fun run() {
        val manager: EntitlementManager = dataSource.entitlementManager.value
        val restoreErrorResults = manager.refreshEntitlementsWithRetry(10)

        if (BillingDataSource.config.enabled) {
            dataSource.syncPurchases(restoreErrorResults)
        }
    }
}
