package app.billing.purchase

import billing.core.RefreshUrlLog
import streams.StreamUtils

/**
 * Holds the ready callback and the billing client of one setup.
 */
class BillingSetup(
    readyCallback: RefreshUrlLog?,
    val billingClient: StreamUtils?
)
