/*
 * Holds a resume result and a step label for re-entering refreshCreditPurchases. invokeSuspend
 * calls it with both arguments null and returns its result, and label has turned negative by then,
 * e.g. 0 becomes Int.MIN_VALUE.
 */
package billing.core

import com.android.billingclient.api.Purchase

internal class RefreshCreditPurchasesContinuation(private val dataSource: BillingDataSource) {
    var purchases: List<*>? = null
    var iterator: Iterator<*>? = null
    var purchase: Purchase? = null
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        return dataSource.refreshCreditPurchases(null, null)
    }
}
