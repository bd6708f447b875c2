package app.callbacks

import billing.core.BillingDataSource

// started from the app's coroutine scope to set up billing
suspend fun initPurchase() {
    // Uses the shared BillingDataSource instance; initAndMeasure performs the setup.
    BillingDataSource.Companion.getInstance().apply {
        initAndMeasure()
    }
}
