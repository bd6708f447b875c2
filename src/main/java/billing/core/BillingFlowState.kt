package billing.core

/**
 * Where the current Play billing flow stands: Idle before any launch (or after a failed one),
 * Wait once the flow is shown, Updated once Play has reported the purchase result.
 */
enum class BillingFlowState {
    Idle, Wait, Updated
}
