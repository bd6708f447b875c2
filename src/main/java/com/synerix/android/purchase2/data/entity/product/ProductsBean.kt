/*
 * Gson-mapped product configuration that ties an entitlement to a product id, reading snake_case
 * JSON keys through the aliased SerializedName annotation; the offering id and package name may be
 * null.
 */
package com.synerix.android.purchase2.data.entity.product

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ProductsBean(@b_2("entitlement_id")
                                 val entitlementId: String,
                                 @b_2("offering_id")
                                 val offeringId: String?,
                                 @b_2("product_id")
                                 val productId: String,
                                 @b_2("app_package_name")
                                 val appPackageName: String?)
