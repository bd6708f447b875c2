/*
 * Builds the purchasable product list by pairing the server's products with Play Billing details
 * and publishes it through two state flows. loadProducts writes skuDetailsState from
 * refreshProducts and moves loadState from Loading to Finish. queryProducts reads it, waiting up
 * to a timeout for a non-empty list. refreshProducts holds a mutex, so two refreshes never fetch
 * at the same time.
 */
package app.billing

import billing.core.BillingConnectionManager
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.synerix.android.purchase2.data.entity.product.SkuDetailsWrapper
import com.google.gson.Gson
import logging.LoggerHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import mapping.toProductDetails

enum class LoadState {
    Init, Loading, Finish
}

class ProductRepository(
    private val billingClientMgr: BillingConnectionManager,
    private val gson: Gson,
) {

    private val productsFetcher by lazy { ProductFetcher(gson) }
    /**
     * An empty list means not loaded yet to queryProducts.
     */
    val skuDetailsState = MutableStateFlow<List<SkuDetailsWrapper>>(listOf())
    val loadState = MutableStateFlow(LoadState.Init)
    private val mutex by lazy { Mutex() }

    suspend fun queryProducts(timeout: Long): List<SkuDetailsWrapper> {
        if (skuDetailsState.value.isNotEmpty()) {
            val current = skuDetailsState.value
            reporter?.debug { "queryProducts: cached ${current.size} products" }
            return current
        }

        // On timeout withTimeoutOrNull returns null, and the method still returns the current
        // list, which may be empty.
        withTimeoutOrNull(timeout) {
            awaitUntilValidState()
        }

        val latest = skuDetailsState.value
        reporter?.debug { "queryProducts: loaded ${latest.size} products" }
        return latest
    }

    private suspend fun awaitUntilValidState() {
        // takeWhile stops at the first non-empty value, and a StateFlow emits its current value
        // first, so this returns at once once products exist.
        skuDetailsState.takeWhile { it.isEmpty() }.collect()
    }

    suspend fun refreshProducts(flush: Boolean): List<SkuDetailsWrapper> = mutex.withLock {
        // With flush the fetcher's cache is cleared so the server is asked again.
        if (!flush && skuDetailsState.value.isNotEmpty()) {
            reporter?.debug { "refreshProducts: use cached ${skuDetailsState.value.size} products" }
            return skuDetailsState.value
        }
        if (flush) {
            productsFetcher.cachedProducts = null
        }
        // request products from server
        val productsFromServer = productsFetcher.fetchProducts()
        reporter?.debug { "refreshProducts: products from server $productsFromServer" }

        // Play Billing is not queried when the server lists no products.
        if (productsFromServer.isEmpty()) {
            return emptyList()
        }
        val productIds = productsFromServer.map { it.productId }
        val productList = queryProductDetails(productIds)
        reporter?.debug { "refreshProducts: product details $productList" }

        return productList.mapNotNull { skuDetail ->
            val productBean = productsFromServer.firstOrNull { it.productId == skuDetail.productId }
            // the first details returned for this product id are used
            val matchedDetails = productList.firstOrNull { it.productId == skuDetail.productId }
                ?: return@mapNotNull null
            val details = matchedDetails.toProductDetails() ?: return@mapNotNull null
            // Adds the server's offering and entitlement ids for the same product id, or empty
            // strings if the server lacks it; entries where toProductDetails yields null are
            // dropped.
            SkuDetailsWrapper(
                matchedDetails,
                productBean?.offeringId.orEmpty(),
                productBean?.entitlementId.orEmpty(),
                details,
            )
        }
    }

    suspend fun queryProductDetails(list: List<String>): List<ProductDetails> {
        if (list.isEmpty()) return listOf()

        val skuResultList = mutableListOf<ProductDetails>()
        val productTypes = listOf(ProductType.INAPP, ProductType.SUBS)

        // Each id is queried once as an in-app product and once as a subscription, one request
        // after the other, and the results are appended in that order.
        productTypes.forEach { type ->
            val skuList = list.map { skuId ->
                QueryProductDetailsParams.Product.newBuilder().apply {
                    setProductId(skuId)
                    setProductType(type)
                }.build()
            }
            if (skuList.isEmpty()) throw IllegalArgumentException("Product list cannot be empty.")
            val params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
            val result = billingClientMgr.queryProductDetailsWithDelay(params, delayMillis = 3000)
            result.productDetailsList?.let { skuResultList.addAll(it) }
        }

        return skuResultList
    }

    suspend fun loadProducts(flush: Boolean) {
        reporter?.debug { "loadProducts: flush=$flush, state=${loadState.value}" }
        loadState.value = LoadState.Loading
        // finally sets Finish even when refreshing throws, so loadState never stays at Loading;
        // the exception still reaches the caller and skuDetailsState keeps its old value.
        try {
            skuDetailsState.value = refreshProducts(flush)
        } finally {
            loadState.value = LoadState.Finish
        }
        reporter?.debug { "loadProducts: flush=$flush, ${skuDetailsState.value.size} products" }
    }

    companion object {
        /**
         * Read on every access, so debug calls are skipped while no logger is available.
         */
        @JvmStatic
        val reporter: Logger2.LogSink?
            get() = LoggerHolder.getOrNull()
    }
}
