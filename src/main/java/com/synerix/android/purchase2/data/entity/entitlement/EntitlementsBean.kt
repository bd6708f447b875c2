package com.synerix.android.purchase2.data.entity.entitlement

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.android.billingclient.api.Purchase
import kotlin.time.Duration

/**
 * One entitlement from the entitlement server (or a local "free-order" give), stored in the
 * `entitlement` table. expiresDateMs 0 means no expiry is known; expiredFromServe marks a row the
 * server (or a local check) has found expired.
 */
@Entity(
    tableName = "entitlement",
    primaryKeys = ["entitlementId", "productIdentifier", "userId", "originalTransactionId", "transactionId"]
)
data class EntitlementsBean(
    val entitlementId: String,
    val expiresDateMs: Long,
    val purchaseDateMs: Long,
    val productIdentifier: String,
    val isInTrialPeriod: Boolean = false,
    val environment: String? = null,
    val paymentState: Int = 0,
    val autoRenew: Boolean = false,
    @ColumnInfo(defaultValue = "''") val originalTransactionId: String = "",
    @ColumnInfo(defaultValue = "''") val transactionId: String = "",
    val userId: String,
    val expiredFromServe: Boolean = false,
) {

    /**
     * Past a known expiry. A bean with expiresDateMs 0 never expires by time.
     */
    fun isExpired(): Boolean = expiresDateMs != 0L && expiresDateMs < System.currentTimeMillis()

    fun isValid(): Boolean = !expiredFromServe && !isExpired()

    /**
     * Credit and pack entitlements ("…credit(s)_N", "pack_N") buy credits; every other one
     * removes ads.
     */
    fun isAdFree(): Boolean = !CREDITS.matches(entitlementId) && !PACK.matches(entitlementId)

    /**
     * A valid entitlement bought by this purchase: same order id, or same product.
     */
    fun hasValidEntitlementOfPurchase(purchase: Purchase): Boolean =
        isValid() && (originalTransactionId == purchase.orderId || purchase.products.contains(productIdentifier))

    /**
     * Sets expiredFromServe once the expiry has passed; never clears it.
     */
    fun ensureServeExpired(): EntitlementsBean =
        if (!expiredFromServe && isExpired()) copy(expiredFromServe = true) else this

    /**
     * A bean the server marked expired gets an expiry no later than now, so a time check agrees
     * with the flag and no rewriter derives a later one from expiry 0.
     */
    fun adjustExpiredTime(): EntitlementsBean {
        val now = System.currentTimeMillis()
        return if (expiredFromServe && (expiresDateMs == 0L || expiresDateMs > now)) copy(expiresDateMs = now) else this
    }

    /**
     * Adds duration to a known expiry; a bean without expiry stays as it is.
     */
    fun extendDuration(duration: Duration): EntitlementsBean =
        if (expiresDateMs == 0L) this else copy(expiresDateMs = expiresDateMs + duration.inWholeMilliseconds)

    /**
     * Grace after expiry: an expired bean stays valid until its own expiry plus duration.
     */
    fun extendExpireTimeIfExpired(duration: Duration): EntitlementsBean =
        if (isExpired()) extendDuration(duration) else this

    private companion object {
        val CREDITS = Regex(".*credits?_(\\d+)")
        val PACK = Regex("pack_(\\d+)")
    }
}
