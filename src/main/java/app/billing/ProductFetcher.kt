/*
 * Fetches the product list from the billing server over a blocking HTTP call and keeps the last
 * result in memory. fetchProducts serves the cached list when it is non-empty, otherwise calls
 * requestProducts and stores its result, then drops entries with an empty product id.
 * requestProducts turns a non-success status or an exception into an empty list, so callers cannot
 * tell a failure from a server that has no products.
 */
package app.billing

import android.net.Uri
import app.core.AppRegistry
import com.synerix.android.purchase2.data.entity.product.ProductsBean
import com.synerix.android.purchase2.data.entity.product.ProductsData
import com.synerix.android.purchase2.data.repo.HttpManager
import com.google.gson.Gson
import logging.LoggerHolder
import okhttp3.Request
import okhttp3.Response

class ProductFetcher(private val gson: Gson) {

    // products of the last request; set to null to request them again
    var cachedProducts: List<ProductsBean>? = null

    /**
     * An empty cached list counts as a miss, so an empty result from a failed request is requested
     * again on the next call instead of being served.
     */
    fun fetchProducts(): List<ProductsBean> {
        val products = cachedProducts?.takeIf { it.isNotEmpty() } ?: requestProducts().also {
            cachedProducts = it
        }
        return products.filter { it.productId.isNotEmpty() }
    }

    private fun requestProducts(): List<ProductsBean> {
        // the config must be initialized before products are requested
        AppRegistry.config
        val url =
            Uri.parse(HttpManager.baseUrl + "/v2/products").buildUpon()
                .appendQueryParameter("app_package_name", "video.downloader.videodownloader.tube")
                .appendQueryParameter("app_platform", "GooglePlay")
                .toString()

        val request = Request.Builder().url(url).build()

        val response: ProductsData? = try {
            // execute() blocks the calling thread until the response or a failure arrives.
            val call: Response = HttpManager.okhttpClient.newCall(request).execute()
            if (call.isSuccessful) {
                val text = call.body?.string()
                gson.fromJson(text, ProductsData::class.java)
            } else {
                LoggerHolder.getOrNull()?.debug { "requestProducts failed: $request, $call" }
                null
            }
        } catch (e: Throwable) {
            LoggerHolder.getOrNull()?.error(e) { "requestProducts error: $request" }
            null
        }

        return response?.products
            ?.filter {
                it.appPackageName == "video.downloader.videodownloader.tube" && it.productId.isNotEmpty()
            }
            .orEmpty()
    }
}
