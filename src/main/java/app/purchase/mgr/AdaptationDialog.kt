/*
 * Deferred log text that pairs an acknowledged purchase's products and order id with the described
 * billing result.
 */
package app.purchase.mgr

import app.billing.util.describe
import app.functions.NullaryFunction
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Debug text for the result of acknowledging [purchase] ([kind] 0).
 */
class AdaptationDialog(val kind: Int, val result: BillingResult, val purchase: Purchase) : NullaryFunction<Any?> {
    /**
     * The text, including the describe() call, is built only when invoked.
     */
    override fun invoke(): Any? =
        "acknowledgePurchase(${purchase.products}, ${purchase.orderId}): ${result.describe()}"
}
