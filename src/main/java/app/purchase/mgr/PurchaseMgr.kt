/*
 * Wraps Play Billing purchase work (acknowledging, consuming and querying purchases) as suspend
 * functions. Each callback-based BillingClient call completes a CompletableDeferred, which the
 * function then awaits. Every operation gets its client from the connection manager and reports
 * its outcome to the registry's current download queue value, if there is one. Product ids ending
 * in "_server", in any case, skip the billing call in both acknowledge and consume and only log.
 * Consumes share the pendingConsumes set, so one purchase is not consumed twice while a call is in
 * flight.
 */
package app.purchase.mgr

import app.analytics2.AnalyticsTracker
import billing.core.BillingConnectionManager
import billing.core.BillingFlowState
import extensions.productId
import extensions.purchasesOf
import app.media.files.MixedLogSupplier
import app.core.AppRegistry
import app.billing.util.describe
import app.billing.util.isSuccess
import app.tasks2.TaskSupplierLambda
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

class PurchaseMgr(
    private val billingClientMgr: BillingConnectionManager,
    private val reporter: AnalyticsTracker?
) {

    /**
     * A getter, so each log call reads the registry's current value; when that value is null, the
     * log is skipped.
     */
    private val listener
        get() = AppRegistry.downloadQueue.value

    val processing: MutableStateFlow<BillingFlowState> = MutableStateFlow(BillingFlowState.Idle)
    val connectionState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Holds purchases whose consume call has started but whose callback has not yet returned;
     * consumePurchase checks it first.
     */
    private val pendingConsumes = hashSetOf<Purchase>()

    suspend fun acknowledgePurchase(purchase: Purchase) {
        val productId = purchase.productId

        // Matches ids such as "gold_SERVER"; a null productId makes the comparison false, and the
        // purchase goes on to the normal flow.
        if (productId?.endsWith("_server", ignoreCase = true) == true) {
            listener?.log(LogUrlAction(productId, 0))
            return
        }

        if (purchase.isAcknowledged) {
            return
        }

        reporter?.logAdImpression(
            mapOf(
                "productId" to (purchase.productId ?: ""),
                "purchaseToken" to purchase.purchaseToken,
                "orderId" to purchase.orderId
            )
        )

        val billingClient = billingClientMgr.getBillingClient()
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

        // The listener completes the deferred, so await suspends until the billing callback fires.
        val deferred = CompletableDeferred<BillingResult>()
        val ackPurchaseResponseListener =
            AcknowledgePurchaseResponseListener { result -> deferred.complete(result) }
        billingClient.acknowledgePurchase(
            acknowledgePurchaseParams,
            ackPurchaseResponseListener
        )
        val result = deferred.await()

        // isAcknowledged is read from the same Purchase object that passed the check above, so
        // this report records "false" even when the result code is a success.
        reporter?.logAdRevenue(
            mapOf(
                "productId" to (purchase.productId ?: ""),
                "purchaseToken" to purchase.purchaseToken,
                "orderId" to purchase.orderId,
                "code" to result.responseCode.toString(),
                "isAcknowledged" to purchase.isAcknowledged.toString(),
                "message" to result.describe()
            ))

        listener?.log(AdaptationDialog(0, result, purchase))
    }

    suspend fun consumePurchase(purchase: Purchase) {
        if (pendingConsumes.contains(purchase)) {
            return
        }

        val purchaseProductId = purchase.productId
        if (purchaseProductId?.endsWith("_server", ignoreCase = true) == true) {
            listener?.log(TaskSupplierLambda(purchaseProductId, 1))
            return
        }

        // Added only after the "_server" check, so those ids are never tracked.
        pendingConsumes.add(purchase)

        val billingClient = billingClientMgr.getBillingClient()
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val consumePurchaseParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

        // Create a deferred to suspend and wait for billing result callback.
        val deferred = CompletableDeferred<ConsumeResult>()
        val consumeResponseListener = ConsumeResponseListener { billingResult, token ->
            deferred.complete(ConsumeResult(billingResult, token))
        }
        billingClient.consumeAsync(consumePurchaseParams, consumeResponseListener)
        val result = deferred.await()

        // Removing the purchase after the await lets the same purchase be consumed again later,
        // for example on a retry.
        pendingConsumes.remove(purchase)

        listener?.log(ConsumeLog(purchase, result))
    }

    suspend fun getAllPurchases(delay: Long): List<Purchase> {
        billingClientMgr.waitForRetry(delay)
        // Delay is 0 here because the wait has already happened once above.
        val inapp = queryPurchasesAsync(BillingClient.ProductType.INAPP, 0).purchasesOf()
        val subs = queryPurchasesAsync(BillingClient.ProductType.SUBS, 0).purchasesOf()
        // Subscriptions come first, then in-app items; a null result counts as an empty list.
        return (subs ?: listOf()) + (inapp ?: listOf())
    }

    suspend fun getNewestActivatePurchase(): Purchase? {
        // Waits 3000 ms first and returns null when there are no purchases. On equal purchaseTime
        // the first match is kept, so a subscription wins over an in-app item.
        return getAllPurchases(3000L).maxByOrNull { it.purchaseTime }
    }

    suspend fun queryPurchasesAsync(
        productType: String?,
        delay: Long
    ): PurchasesResult {
        // A null type throws before any query is sent.
        val params = QueryPurchasesParams.newBuilder().setProductType(
            productType ?: throw IllegalArgumentException("Product type must be set")
        ).build()

        val result = billingClientMgr.queryPurchasesWithDelay(params, delay)
        // Success and failure write different log entries, but the result is returned either way,
        // so callers must check billingResult themselves.
        if (result.billingResult.isSuccess()) {
            listener?.log(MixedLogSupplier(1, productType, result))
        } else {
            listener?.log(QueryLog(0, productType, result))
        }
        return result
    }
}
