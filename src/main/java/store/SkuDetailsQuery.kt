package store

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Looks up the product details of [productIds], first as subscriptions, then, when none is
 * found, as in-app products, and hands the answer to [callback].
 */
class SkuDetailsQuery(
    private val client: BillingClient,
    private val productIds: List<String>,
    private val callback: ProductDetailsResponseListener,
) {
    fun query() = query(BillingClient.ProductType.SUBS)

    private fun query(type: String) {
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.queryProductDetailsAsync(params) { result, details ->
            if (type == BillingClient.ProductType.SUBS &&
                result.responseCode == BillingClient.BillingResponseCode.OK && details.isEmpty()
            ) {
                query(BillingClient.ProductType.INAPP)
            } else {
                callback.onProductDetailsResponse(result, details)
            }
        }
    }
}
