package com.synerix.android.purchase2.analytics

import com.android.billingclient.api.Purchase
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean

/**
 * Reported when a Play purchase has no valid entitlement; entitlement is the stored one with the
 * purchase's order id, if any.
 */
class PurchaseLostEntitlementException(
    val purchase: Purchase,
    val entitlement: EntitlementsBean?,
) : Exception("purchase ${purchase.orderId} ${purchase.products} lost its entitlement, stored: $entitlement")
