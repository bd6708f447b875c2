/*
 * Feeds each entitlement emission to VipEntitlementCleaner until the flow ends or the caller is
 * cancelled.
 */
package app.ad

import billing.core.BillingDataSource

suspend fun InitAdHelperCoroutine() {
    BillingDataSource.getInstance().entitlementFlow.collect(VipEntitlementCleaner)
}
