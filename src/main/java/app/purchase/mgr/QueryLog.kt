package app.purchase.mgr

import app.billing.util.describe
import app.functions.NullaryFunction
import com.android.billingclient.api.PurchasesResult

/**
 * Debug text for a purchase query of [productType] that failed ([kind] 0).
 */
class QueryLog(val kind: Int, val productType: String, val result: PurchasesResult) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "queryPurchasesAsync($productType) failed: ${result.billingResult.describe()}"
}
