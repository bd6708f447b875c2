/*
 * Holds a resume result and a step label for re-entering PurchaseProcessor.performProcess.
 * invokeSuspend calls it with all three arguments null and returns its result.
 */
package billing.core

import com.android.billingclient.api.Purchase
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import com.synerix.android.purchase2.data.entity.receipt.ReceiptCheckResult

internal class PerformProcessContinuation(private val processor: PurchaseProcessor) {
    var purchase: Purchase? = null
    var productId: String? = null
    var skuDetails: SkuDetailsWrapper? = null
    var token: String? = null
    var receiptCheckResult: ReceiptCheckResult? = null
    var verified: Boolean = false
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        // Setting the top bit makes label negative, e.g. a label of 1 becomes -2147483647.
        return processor.performProcess(null, null, null)
    }
}
