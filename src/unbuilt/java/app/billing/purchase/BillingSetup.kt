package app.billing.purchase

import analytics.defer
import billing.core.RefreshUrlLog
import streams.StreamUtils

/**
 * Runs defer with a StartCallback in mode 0 during construction.
 */
class BillingSetup(
    readyCallback: RefreshUrlLog?,
    val billingClient: StreamUtils?
) {
    init {
        // Passes this holder in so the callback can reach its fields.
        defer(
            StartCallback(this, 0)
        )
    }
}
