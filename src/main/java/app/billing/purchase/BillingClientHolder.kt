/*
 * Keeps an optional StreamUtils client and, on construction, wraps a mode-0 BillingTaskSupplier
 * over itself in lazy.
 */
package app.billing.purchase

import streams.StreamUtils

class BillingClientHolder(
    val billingClient: StreamUtils?
) {
    init {
        lazy(
            BillingTaskSupplier(this, 0)::invoke
        )
    }
}
