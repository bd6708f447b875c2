/*
 * When the details query answers for one purchase, this matches the purchase to its product
 * details. The purchase, details and restore flag go on to the listener only when the query
 * succeeded and the matching product came back.
 */
package validation

import android.util.Log
import billing.Clock
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase.billing.BillingRepository
import purchase.PurchaseListener

/**
 * Answer of the product-details query for one purchase: hands the details of the purchase's
 * first product to [listener]; a failed or empty answer is only logged.
 */
class SkuDetailsCallback(
    private val listener: PurchaseListener,
    private val repository: BillingRepository,
    private val purchase: Purchase,
    private val restore: Boolean,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val productId = purchase.products.firstOrNull()
        // The list may hold other products, so only the one whose id equals the purchase's first
        // product id is used. A purchase with no products gives a null id and therefore no match.
        val details = productDetailsList.firstOrNull { it.productId == productId }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
            if (Clock.logEnabled) {
                Log.e("PurchaseAgent::", "no product details for $productId: code=${billingResult.responseCode}")
            }
            return
        }
        listener.onPurchaseDetails(repository, purchase, details, restore)
    }
}
