/*
 * Declares a suspending hook that receives the entitlement list together with the Play Billing
 * product details passed as failedPurchases.
 */
package com.synerix.android.purchase2.data.repo.entitlement

import com.android.billingclient.api.ProductDetails
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean

interface ExtraEntitlementProcessor {
    suspend fun confirm(
        entitlements: List<EntitlementsBean>,
        failedPurchases: List<ProductDetails>
    )
}
