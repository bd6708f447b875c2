/*
 * Deferred log text that pairs a consumed purchase's products and order id with the consume
 * outcome.
 */
package app.purchase.mgr

import app.billing.util.describe
import app.functions.NullaryFunction
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.Purchase

/**
 * Debug text for the result of consuming [purchase].
 */
class ConsumeLog(val purchase: Purchase, val result: ConsumeResult) : NullaryFunction<Any?> {
    /**
     * ConsumeResult wraps a BillingResult, which is what describe() formats.
     */
    override fun invoke(): Any? =
        "consumePurchase(${purchase.products}, ${purchase.orderId}): ${result.billingResult.describe()}"
}
