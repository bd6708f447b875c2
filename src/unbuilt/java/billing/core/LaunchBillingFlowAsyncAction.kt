/*
 * Suspending action that passes an activity, a product id and an offer token to the data source's
 * launchBillingFlow.
 */
package billing.core

import android.app.Activity

class LaunchBillingFlowAsyncAction(
    val dataSource: BillingDataSource,
    val activity: Activity,
    val productId: String,
    val offerToken: String
) {
    suspend operator fun invoke() {
        dataSource.launchBillingFlow(activity, productId, offerToken)
    }
}
