/*
 * Declares the queries over the entitlement table that the purchase data layer uses. It offers
 * whole-table lists and lists of rows not yet flagged by expiredFromServe, newest purchase first,
 * each as a one-shot list or as a Flow. It also covers a lookup by original transaction id, user
 * id queries, a conditional expiry flag, a bulk delete of non-local rows and inserts that replace
 * conflicting rows.
 */
package com.synerix.android.purchase2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import kotlinx.coroutines.flow.Flow

@Dao
interface EntitlementDao {
    @Query("SELECT * FROM entitlement ORDER BY purchaseDateMs DESC")
    fun getAllEntitlements(): List<EntitlementsBean>

    @Query("SELECT * FROM entitlement ORDER BY purchaseDateMs DESC")
    fun getAllEntitlementsAsFlow(): Flow<List<EntitlementsBean>>

    //term there's some possibility to be valid
    @Query("SELECT * FROM entitlement WHERE NOT expiredFromServe ORDER BY purchaseDateMs DESC")
    fun getAllMaybeValidEntitlements(): List<EntitlementsBean>

    //term there's some possibility to be valid
    @Query("SELECT * FROM entitlement WHERE NOT expiredFromServe ORDER BY purchaseDateMs DESC")
    fun getAllMaybeValidEntitlementsAsFlow(): Flow<List<EntitlementsBean>>

    /**
     * Returns null when no row carries this originalTransactionId; addOrAppendLocalEntitlement
     * relies on that to choose between extending and creating.
     */
    @Query("SELECT * FROM entitlement WHERE originalTransactionId=:orderId")
    fun getByOriginOrderId(orderId: String): EntitlementsBean?

    @Query("SELECT DISTINCT(userId) FROM entitlement WHERE length(userId)>0 AND productIdentifier NOT LIKE \"%free-product%\" AND productIdentifier NOT LIKE \"%web-pay-product%\" ORDER BY purchaseDateMs DESC LIMIT :limit")
    fun getAllUserIds(limit: Int): List<String>

    @Query("SELECT userId FROM entitlement WHERE userId IS NOT NULL AND length(userId)>0")
    fun getNewestUserId(): String?

    @Query("UPDATE entitlement SET expiredFromServe=1 WHERE originalTransactionId=:orderId AND expiresDateMs != 0 AND expiresDateMs < :nowMs")
    fun confirmLocalEntitlementExpiration(orderId: String, nowMs: Long)

    /**
     * Only rows whose originalTransactionId begins with free-order survive, which includes rows
     * written by addOrAppendLocalEntitlement under its default orderId.
     */
    @Query("DELETE FROM entitlement WHERE originalTransactionId NOT LIKE \"free-order%\"")
    fun deleteAllOnlineEntitlements()

    /**
     * REPLACE rewrites the whole conflicting row, so every column, expiredFromServe included,
     * takes the value carried by item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: EntitlementsBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<EntitlementsBean>)
}
