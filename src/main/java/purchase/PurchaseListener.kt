package purchase

import android.util.Log
import billing.Clock
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase.billing.BillingRepository

/**
 * The purchase agent's listener: told when billing is set up and, for each purchase the agent
 * processes, the product details found for it. The plain listener logs both.
 */
open class PurchaseListener {
    open fun onBillingSetup(repository: BillingRepository) {
        if (Clock.logEnabled) Log.d(TAG, "onBillingSetup: client ready=${repository.getBillingClient().isReady}")
    }

    /** [restore] is set when the purchase comes from restorePurchase. */
    open fun onPurchaseDetails(
        repository: BillingRepository,
        purchase: Purchase,
        productDetails: ProductDetails,
        restore: Boolean,
    ) {
        if (Clock.logEnabled) {
            Log.d(TAG, "onPurchaseDetails: ${productDetails.productId} (${productDetails.productType}) restore=$restore, $purchase")
        }
    }

    private companion object {
        const val TAG = "PurchaseAgent::"
    }
}
