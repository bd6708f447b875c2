/*
 * Gathers every purchase Play reports, in-app products first and then subscriptions, by turning
 * each callback query into a suspend call. The combined list is published to Clock.purchases and
 * then handed to the repository.
 */
package store

import android.util.Log
import billing.Clock
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.synerix.android.purchase.billing.BillingRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Queries the in-app and subscription purchases Play holds, stores them in [Clock.purchases] and
 * hands them to the repository, which processes the unacknowledged ones.
 */
class QueryPurchasesTask(private val repository: BillingRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = repository.getBillingClient()
        val purchases = ArrayList<Purchase>()
        // A failed type is skipped and not retried, so a subscription failure still keeps the
        // in-app purchases. If both types fail, an empty list is still posted and processed.
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val result = query(client, type)
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.addAll(result.purchasesList)
            } else if (Clock.logEnabled) {
                Log.e("PurchaseAgent::", "queryPurchases($type) failed: code=${result.billingResult.responseCode}")
            }
        }
        if (Clock.logEnabled) Log.d("PurchaseAgent::", "queryPurchases: ${purchases.size} purchases")
        // postValue lets this run off the main thread, and the repository is given the same list
        // object.
        Clock.purchases.postValue(purchases)
        repository.processNewPurchases(purchases)
    }

    /**
     * Suspends until Play's callback resumes it with the billing result and purchase list.
     */
    private suspend fun query(client: BillingClient, type: String): PurchasesResult = suspendCoroutine { cont ->
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        client.queryPurchasesAsync(params) { billingResult, list -> cont.resume(PurchasesResult(billingResult, list)) }
    }
}
