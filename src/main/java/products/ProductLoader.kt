package products

import billing.core.BillingDataSource

/**
 * Loads the purchase screen's product list into the billing data source's product repository.
 */
class ProductLoader(private val billingManager: BillingDataSource) {

    /**
     * Fetches the products again (flush), since the screen calls this when a product it shows is
     * missing from the cached list.
     */
    suspend fun loadProductList() {
        billingManager.getBillingRepo().loadProducts(true)
    }
}
