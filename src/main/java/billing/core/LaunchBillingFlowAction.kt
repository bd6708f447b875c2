/*
 * Launches the Play purchase screen with prebuilt params through the shared connection manager's
 * client, then updates the purchase repository. On success it sets the repository's
 * connectionState to true and the flow state to Wait; otherwise it sets the flow state to Idle.
 */
package billing.core

import android.app.Activity
import app.billing.util.isSuccess
import app.purchase.mgr.PurchaseMgr
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult

class LaunchBillingFlowAction(
    val dataSource: BillingDataSource,
    val activity: Activity,
    val params: BillingFlowParams.Builder
) {
    suspend operator fun invoke(): BillingResult {
        val purchaseRepo = dataSource.getPurchaseRepo()
        val builder: BillingFlowParams.Builder = params
        // build() rejects a null or empty product list, and any null entry, before anything is
        // launched.
        val flowParams = builder.build()
        val isLaunching = purchaseRepo.processing
        // The result only says whether the purchase screen started; the purchase itself is
        // reported later to the client's PurchasesUpdatedListener.
        val result = dataSource.connectionManager.value.getBillingClient().launchBillingFlow(activity, flowParams)
        BillingConnectionManager.logger?.info { "launchBillingFlow(code:${result.responseCode}, msg: ${result.debugMessage})" }
        if (result.isSuccess()) {
            purchaseRepo.connectionState.value = true
            isLaunching.value = BillingFlowState.Wait
        } else {
            isLaunching.value = BillingFlowState.Idle
        }
        return result
    }
}
