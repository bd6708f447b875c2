package billing.core

import android.app.Activity
import android.text.TextUtils
import app.billing.util.ResponseCodes
import app.purchase.mgr.PurchaseMgr
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.google.android.gms.internal.play_billing.zzbw
import java.util.ArrayList

class LaunchBillingFlowAction(
    val dataSource: BillingDataSource,
    val activity: Activity,
    val params: BillingFlowParams.Builder
) {
    /**
     * Validates the builder's product list, builds BillingFlowParams, launches the flow and
     * updates the shared flow state.
     */
    suspend operator fun invoke(): BillingResult {
        val purchaseRepo = dataSource.getPurchaseRepo()
        val builder: BillingFlowParams.Builder = params
        val arrayList: ArrayList<*>? = builder.c
        var hasProducts: Boolean = false
        // A null or empty product list is rejected, as is any null entry, before anything is
        // launched.
        if (arrayList != null && !arrayList.isEmpty()) {
            hasProducts = true
        }
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        } else {
            val list: ArrayList<*>? = builder.c
            if (list != null) {
                for (productDetailsParams in list) {
                    if (productDetailsParams == null) {
                        throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                    }
                }
            }
            val flowParams = BillingFlowParams()
            // True only when the first product's details JSON has a non-empty "packageName"; a
            // missing key reads as empty.
            flowParams.a = hasProducts && !(builder.c[0] as BillingFlowParams.ProductDetailsParams).a.b.optString(
                "packageName"
            ).isEmpty()
            flowParams.b = builder.a
            flowParams.c = builder.b
            val subscriptionUpdateParams = builder.d
            val hasOldPurchaseInfo = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
            val noExternalTransactionId = TextUtils.isEmpty(null)
            if (hasOldPurchaseInfo && !noExternalTransactionId) {
                throw IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
            } else if (subscriptionUpdateParams.a || hasOldPurchaseInfo || !noExternalTransactionId) {
                flowParams.d = BillingFlowParams.SubscriptionUpdateParams()
                flowParams.f = ArrayList()
                val list2: ArrayList<*>? = builder.c
                // A null product list becomes an empty list.
                flowParams.e = if (list2 != null) zzbw.zzj(list2) else zzbw.zzk()
                val isLaunching = purchaseRepo.flowState
                val result = purchaseRepo.connectionManager.getBillingClient().launchBillingFlow(activity, flowParams)
                PurchaseMgr.getListener()?.info { "launchBillingFlow(code:${result.responseCode}, msg: ${result.debugMessage})" }
                // A failure code is returned, not thrown. On success billingFlowLaunched is set
                // and the state moves to Wait; otherwise it returns to Idle.
                if (ResponseCodes.isSuccess(result)) {
                    purchaseRepo.billingFlowLaunched.value = true
                    isLaunching.value = BillingFlowState.Wait
                } else {
                    isLaunching.value = BillingFlowState.Idle
                }
                return result
            } else {
                throw IllegalArgumentException(
                    "Old SKU purchase information(token/id) or original external transaction id must be provided."
                )
            }
        }
    }
}
