/*
 * Produces a value on each invoke, chosen by mode: mode 0 asks the holder's billing client for a
 * named form, and any other mode returns a status string.
 */
package app.billing.purchase

import app.functions.NullaryFunction

internal class BillingTaskSupplier(
    val source: Any?,
    val mode: Int,
) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // Mode 0 needs source to be a BillingClientHolder, or the cast throws; a null
                // client gives null.
                val source = source as BillingClientHolder
                source.billingClient?.named("BillingClient:purchase")
            }
            else -> "onItemClick: status: $source"
        }
    }
}
