/*
 * Grants or lengthens a locally created entitlement. It looks up the row for orderId, and if one
 * exists, isExpired() is false and extendExisting is set, it writes back the result of
 * extendDuration(duration). Otherwise it writes a fresh bean bought now and ending duration later,
 * replacing any conflicting row.
 */
@file:JvmName("EntitlementDaoKt")

package com.synerix.android.purchase2.data.db.dao

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import kotlin.time.Duration

fun EntitlementDao.addOrAppendLocalEntitlement(
    entitlementId: String = "premium",
    orderId: String = "free-order",
    productId: String = "free-product",
    duration: Duration,
    userId: String,
    extendExisting: Boolean,
) {
    val originEntitlement = getByOriginOrderId(orderId)
    val current = System.currentTimeMillis()
    // For example, current = 1,000 and a 7-day duration give 1,000 + 604,800,000 = 604,801,000.
    val expiresDateMs = current + duration.inWholeMilliseconds
    val localEntitlementsBean = EntitlementsBean(
        entitlementId,
        expiresDateMs,
        current,
        productId,
        originalTransactionId = orderId,
        transactionId = orderId,
        userId = userId
    )

    if (originEntitlement != null && !originEntitlement.isExpired() && extendExisting) {
        this.insert(originEntitlement.extendDuration(duration))
    } else {
        this.insert(localEntitlementsBean)
    }
}
