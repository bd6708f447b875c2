package app.billing.purchase

import analytics.defer
import streams.StreamUtils

class BillingClientHolder(
    val billingClient: StreamUtils?
) {
    init {
        // Mode 0 tags billingClient; a null client makes the supplier return null.
        defer(
            BillingTaskSupplier(this, 0)
        )
    }
}
