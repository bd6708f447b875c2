package favorite.menu

import com.android.billingclient.api.Purchase

/**
 * Maps a Play purchase to the product it bought.
 */
object ConfigMapper {

    /**
     * The purchase's first product id, or null when it lists none.
     */
    fun getProductId(purchase: Purchase): String? = purchase.products.firstOrNull()
}
