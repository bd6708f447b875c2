/*
 * Startup step that asks the billing repository to load products, passing false.
 */
package billing.core

import app.billing.ProductRepository

class PerformStartStep5(val dataSource: BillingDataSource) {
    suspend operator fun invoke() {
        var repo: ProductRepository = dataSource.getBillingRepo()
        repo.loadProducts(false)
    }
}
