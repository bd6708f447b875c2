/*
 * Turns a consume response into a yes or no for the caller, logging the response code when
 * Clock.logEnabled is set.
 */
package consume

import android.util.Log
import billing.Clock
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

/** Answer of consuming [purchase]: tells [callback] whether it was consumed. */
class ConsumeListener(
    private val callback: ((Boolean) -> Unit)?,
    private val purchase: Purchase,
) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Only OK counts as consumed; any other code reports false.
        val consumed = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        if (Clock.logEnabled) {
            Log.d("PurchaseAgent::", "onConsumeResponse ${purchase.products}: code=${billingResult.responseCode}")
        }
        // With no callback, the result is dropped.
        callback?.invoke(consumed)
    }
}
