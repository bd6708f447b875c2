package com.synerix.android.purchase2.data.entity.product

import androidx.annotation.Keep

/**
 * The purchase server's product list (`/v2/products`); the list may be missing from the JSON.
 */
@Keep
data class ProductsData(val products: List<ProductsBean>?)
