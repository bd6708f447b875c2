/*
 * Implements EntitlementDao on a RoomDatabase. Each write runs as a blocking call inside a
 * transaction, and each one-shot read runs as a blocking read-only call. One insert adapter binds
 * all twelve EntitlementsBean fields into an INSERT OR REPLACE statement. Every read prepares its
 * SQL, resolves column positions by name and rebuilds beans row by row, turning 0/1 integers back
 * into booleans and SQL NULL into a null environment. The two Flow queries are built with
 * createFlow watching the entitlement table, so any write to that table makes them run again and
 * emit a new list.
 */
package com.synerix.android.purchase2.data.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ANNOTATION_TARGETS_NON_EXISTENT_ACCESSOR", "CAST_NEVER_SUCCEEDS",
    "RedundantVisibilityModifier", "KotlinRedundantDiagnosticSuppress", "LocalVariableName",
    "MemberVisibilityCanBePrivate", "PropertyName", "RemoveRedundantQualifierName",
    "RedundantWhenStatement", "UNCHECKED_CAST", "UnusedImport")
/**
 * The database passed in here is the only resource the class holds; every method below borrows a
 * connection from it for the length of one statement.
 */
public class EntitlementDao_Impl(
    __db: RoomDatabase,
) : EntitlementDao {

    /**
     * Shared by all write and read methods; nothing else is cached between calls.
     */
    private val __db: RoomDatabase = __db

    /**
     * Used by both insert and insertAll. The column order in the SQL must stay in step with the
     * bind positions 1 to 12 below, so adding or moving a column means changing both places.
     */
    private val __insertAdapterOfEntitlementsBean: EntityInsertAdapter<EntitlementsBean> =
        object : EntityInsertAdapter<EntitlementsBean>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `entitlement` (`entitlementId`,`expiresDateMs`,`purchaseDateMs`,`productIdentifier`,`isInTrialPeriod`,`environment`,`paymentState`,`autoRenew`,`originalTransactionId`,`transactionId`,`userId`,`expiredFromServe`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

            // Statement parameters are 1-based: position 1 is entitlementId, and position 12 is
            // expiredFromServe.
            protected override fun bind(statement: SQLiteStatement, entity: EntitlementsBean) {
                statement.bindText(1, entity.entitlementId)
                statement.bindLong(2, entity.expiresDateMs)
                statement.bindLong(3, entity.purchaseDateMs)
                statement.bindText(4, entity.productIdentifier)
                // Booleans are stored as integers, true as 1 and false as 0; the readers turn any
                // non-zero value back into true.
                val _tmp: Int = if (entity.isInTrialPeriod) 1 else 0
                statement.bindLong(5, _tmp.toLong())
                val _tmpEnvironment: String? = entity.environment
                // environment is the only nullable field, so it is the only one that may be
                // written as SQL NULL.
                if (_tmpEnvironment == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpEnvironment)
                }
                // paymentState is an Int widened to a long for binding; the readers narrow it back
                // with toInt.
                statement.bindLong(7, entity.paymentState.toLong())
                val _tmp_1: Int = if (entity.autoRenew) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                statement.bindText(9, entity.originalTransactionId)
                statement.bindText(10, entity.transactionId)
                statement.bindText(11, entity.userId)
                // Because the whole row is rewritten, inserting a bean whose flag is false clears
                // a flag that confirmLocalEntitlementExpiration set earlier on the same row.
                val _tmp_2: Int = if (entity.expiredFromServe) 1 else 0
                statement.bindLong(12, _tmp_2.toLong())
            }
        }

    /**
     * The arguments false and true mean a writable connection inside a transaction; the call
     * blocks the calling thread until the row is written.
     */
    public override fun insert(item: EntitlementsBean): Unit =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfEntitlementsBean.insert(_connection, item)
        }

    /**
     * The whole list is written inside one transaction, so a failure partway through leaves none
     * of it written. An empty list writes nothing.
     */
    public override fun insertAll(items: List<EntitlementsBean>): Unit =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfEntitlementsBean.insert(_connection, items)
        }

    /**
     * Flags a row only if it matches orderId, has a non-zero expiry and that expiry is before
     * nowMs. For example, expiresDateMs 1,000 with nowMs 2,000 is flagged, 3,000 is not, and 0
     * never is.
     */
    public override fun confirmLocalEntitlementExpiration(orderId: String, nowMs: Long): Unit =
        performBlocking(__db, false, true) { _connection ->
            val _sql: String =
                "UPDATE entitlement SET expiredFromServe=1 WHERE originalTransactionId=? AND expiresDateMs != 0 AND expiresDateMs < ?"
            // use closes the prepared statement even if binding or stepping throws.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, orderId)
                _argIndex = 2
                // nowMs is compared in the same millisecond units as expiresDateMs, so callers
                // should pass System.currentTimeMillis or an equivalent.
                _stmt.bindLong(_argIndex, nowMs)
                // An UPDATE yields no result rows, so the return of step is ignored; matching zero
                // rows is not an error and changes nothing.
                _stmt.step()
            }
        }

    /**
     * Runs in its own transaction; rows whose originalTransactionId starts with free-order are
     * kept, and SQLite LIKE treats ASCII letters case-insensitively, so FREE-ORDER rows are kept
     * too.
     */
    public override fun deleteAllOnlineEntitlements(): Unit =
        performBlocking(__db, false, true) { _connection ->
            val _sql: String =
                "DELETE FROM entitlement WHERE originalTransactionId NOT LIKE \"free-order%\""
            // A DELETE has no result rows; one step runs it to completion.
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }

    /**
     * The arguments true and false mean a read-only connection with no transaction; the call
     * blocks until every row is read.
     */
    public override fun getAllEntitlements(): List<EntitlementsBean> =
        performBlocking(__db, true, false) { _connection ->
                val _sql: String = "SELECT * FROM entitlement ORDER BY purchaseDateMs DESC"
                // Column positions are looked up by name once per query, then reused for every
                // row; a missing column makes the lookup throw before any row is read.
                _connection.prepare(_sql).use { _stmt ->
                    val _columnIndexOfEntitlementId: Int = getColumnIndexOrThrow(_stmt,
                            "entitlementId")
                    val _columnIndexOfExpiresDateMs: Int = getColumnIndexOrThrow(_stmt,
                            "expiresDateMs")
                    val _columnIndexOfPurchaseDateMs: Int = getColumnIndexOrThrow(_stmt,
                            "purchaseDateMs")
                    val _columnIndexOfProductIdentifier: Int = getColumnIndexOrThrow(_stmt,
                            "productIdentifier")
                    val _columnIndexOfIsInTrialPeriod: Int = getColumnIndexOrThrow(_stmt,
                            "isInTrialPeriod")
                    val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "environment")
                    val _columnIndexOfPaymentState: Int = getColumnIndexOrThrow(_stmt, "paymentState")
                    val _columnIndexOfAutoRenew: Int = getColumnIndexOrThrow(_stmt, "autoRenew")
                    val _columnIndexOfOriginalTransactionId: Int = getColumnIndexOrThrow(_stmt,
                            "originalTransactionId")
                    val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt,
                            "transactionId")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfExpiredFromServe: Int = getColumnIndexOrThrow(_stmt,
                            "expiredFromServe")
                    // Rows arrive in descending purchaseDateMs order and are appended in that
                    // order, so the newest purchase is first.
                    val _result: MutableList<EntitlementsBean> = mutableListOf()
                    // step returns true while a row is available; an empty table skips the loop
                    // and yields an empty list.
                    while (_stmt.step()) {
                        val _item: EntitlementsBean
                        val _tmpEntitlementId: String
                        _tmpEntitlementId = _stmt.getText(_columnIndexOfEntitlementId)
                        val _tmpExpiresDateMs: Long
                        _tmpExpiresDateMs = _stmt.getLong(_columnIndexOfExpiresDateMs)
                        val _tmpPurchaseDateMs: Long
                        _tmpPurchaseDateMs = _stmt.getLong(_columnIndexOfPurchaseDateMs)
                        val _tmpProductIdentifier: String
                        _tmpProductIdentifier = _stmt.getText(_columnIndexOfProductIdentifier)
                        val _tmpIsInTrialPeriod: Boolean
                        val _tmp: Int
                        // Integers are read as longs and narrowed; the column holds only the 0 or
                        // 1 written by bind, so nothing is lost.
                        _tmp = _stmt.getLong(_columnIndexOfIsInTrialPeriod).toInt()
                        _tmpIsInTrialPeriod = _tmp != 0
                        val _tmpEnvironment: String?
                        if (_stmt.isNull(_columnIndexOfEnvironment)) {
                            _tmpEnvironment = null
                        } else {
                            _tmpEnvironment = _stmt.getText(_columnIndexOfEnvironment)
                        }
                        val _tmpPaymentState: Int
                        // toInt keeps only the low 32 bits, which round-trips any value written
                        // from an Int.
                        _tmpPaymentState = _stmt.getLong(_columnIndexOfPaymentState).toInt()
                        val _tmpAutoRenew: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenew).toInt()
                        _tmpAutoRenew = _tmp_1 != 0
                        val _tmpOriginalTransactionId: String
                        _tmpOriginalTransactionId = _stmt.getText(_columnIndexOfOriginalTransactionId)
                        val _tmpTransactionId: String
                        _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        val _tmpExpiredFromServe: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfExpiredFromServe).toInt()
                        _tmpExpiredFromServe = _tmp_2 != 0
                        // Arguments are passed by position, so their order must match the
                        // EntitlementsBean constructor parameter order.
                        _item = EntitlementsBean(_tmpEntitlementId,_tmpExpiresDateMs,_tmpPurchaseDateMs,_tmpProductIdentifier,_tmpIsInTrialPeriod,_tmpEnvironment,_tmpPaymentState,_tmpAutoRenew,_tmpOriginalTransactionId,_tmpTransactionId,_tmpUserId,_tmpExpiredFromServe)
                        _result.add(_item)
                    }
                    _result
                }
            }

    /**
     * The block runs once when the Flow is collected and again each time the entitlement table is
     * invalidated, so each emission is a freshly built list rather than an updated one.
     */
    public override fun getAllEntitlementsAsFlow(): Flow<List<EntitlementsBean>> = createFlow(__db,
            false, arrayOf("entitlement")) { _connection ->
        val _sql: String = "SELECT * FROM entitlement ORDER BY purchaseDateMs DESC"
        // Statement handling matches getAllEntitlements; only the way the query is triggered
        // differs.
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfEntitlementId: Int = getColumnIndexOrThrow(_stmt, "entitlementId")
            val _columnIndexOfExpiresDateMs: Int = getColumnIndexOrThrow(_stmt, "expiresDateMs")
            val _columnIndexOfPurchaseDateMs: Int = getColumnIndexOrThrow(_stmt, "purchaseDateMs")
            val _columnIndexOfProductIdentifier: Int = getColumnIndexOrThrow(_stmt, "productIdentifier")
            val _columnIndexOfIsInTrialPeriod: Int = getColumnIndexOrThrow(_stmt, "isInTrialPeriod")
            val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "environment")
            val _columnIndexOfPaymentState: Int = getColumnIndexOrThrow(_stmt, "paymentState")
            val _columnIndexOfAutoRenew: Int = getColumnIndexOrThrow(_stmt, "autoRenew")
            val _columnIndexOfOriginalTransactionId: Int = getColumnIndexOrThrow(_stmt,
                    "originalTransactionId")
            val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            val _columnIndexOfExpiredFromServe: Int = getColumnIndexOrThrow(_stmt,
                    "expiredFromServe")
            val _result: MutableList<EntitlementsBean> = mutableListOf()
            while (_stmt.step()) {
                val _item: EntitlementsBean
                val _tmpEntitlementId: String
                _tmpEntitlementId = _stmt.getText(_columnIndexOfEntitlementId)
                val _tmpExpiresDateMs: Long
                _tmpExpiresDateMs = _stmt.getLong(_columnIndexOfExpiresDateMs)
                val _tmpPurchaseDateMs: Long
                _tmpPurchaseDateMs = _stmt.getLong(_columnIndexOfPurchaseDateMs)
                val _tmpProductIdentifier: String
                _tmpProductIdentifier = _stmt.getText(_columnIndexOfProductIdentifier)
                val _tmpIsInTrialPeriod: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsInTrialPeriod).toInt()
                _tmpIsInTrialPeriod = _tmp != 0
                val _tmpEnvironment: String?
                if (_stmt.isNull(_columnIndexOfEnvironment)) {
                    _tmpEnvironment = null
                } else {
                    _tmpEnvironment = _stmt.getText(_columnIndexOfEnvironment)
                }
                val _tmpPaymentState: Int
                _tmpPaymentState = _stmt.getLong(_columnIndexOfPaymentState).toInt()
                val _tmpAutoRenew: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenew).toInt()
                _tmpAutoRenew = _tmp_1 != 0
                val _tmpOriginalTransactionId: String
                _tmpOriginalTransactionId = _stmt.getText(_columnIndexOfOriginalTransactionId)
                val _tmpTransactionId: String
                _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
                val _tmpUserId: String
                _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                val _tmpExpiredFromServe: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfExpiredFromServe).toInt()
                _tmpExpiredFromServe = _tmp_2 != 0
                _item = EntitlementsBean(_tmpEntitlementId,_tmpExpiresDateMs,_tmpPurchaseDateMs,_tmpProductIdentifier,_tmpIsInTrialPeriod,_tmpEnvironment,_tmpPaymentState,_tmpAutoRenew,_tmpOriginalTransactionId,_tmpTransactionId,_tmpUserId,_tmpExpiredFromServe)
                _result.add(_item)
            }
            // Each run emits this list as a whole; collectors see a complete new list, not
            // individual row changes.
            _result
        }
    }

    /**
     * NOT expiredFromServe keeps rows whose flag is 0. These are rows never confirmed expired,
     * including ones whose expiresDateMs is 0 or already in the past but not yet passed to
     * confirmLocalEntitlementExpiration.
     */
    public override fun getAllMaybeValidEntitlements(): List<EntitlementsBean> =
        performBlocking(__db, true, false) { _connection ->
                val _sql: String =
                    "SELECT * FROM entitlement WHERE NOT expiredFromServe ORDER BY purchaseDateMs DESC"
                _connection.prepare(_sql).use { _stmt ->
                    val _columnIndexOfEntitlementId: Int = getColumnIndexOrThrow(_stmt,
                            "entitlementId")
                    val _columnIndexOfExpiresDateMs: Int = getColumnIndexOrThrow(_stmt,
                            "expiresDateMs")
                    val _columnIndexOfPurchaseDateMs: Int = getColumnIndexOrThrow(_stmt,
                            "purchaseDateMs")
                    val _columnIndexOfProductIdentifier: Int = getColumnIndexOrThrow(_stmt,
                            "productIdentifier")
                    val _columnIndexOfIsInTrialPeriod: Int = getColumnIndexOrThrow(_stmt,
                            "isInTrialPeriod")
                    val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "environment")
                    val _columnIndexOfPaymentState: Int = getColumnIndexOrThrow(_stmt, "paymentState")
                    val _columnIndexOfAutoRenew: Int = getColumnIndexOrThrow(_stmt, "autoRenew")
                    val _columnIndexOfOriginalTransactionId: Int = getColumnIndexOrThrow(_stmt,
                            "originalTransactionId")
                    val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt,
                            "transactionId")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfExpiredFromServe: Int = getColumnIndexOrThrow(_stmt,
                            "expiredFromServe")
                    // An empty list means every row is flagged or the table is empty.
                    val _result: MutableList<EntitlementsBean> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: EntitlementsBean
                        val _tmpEntitlementId: String
                        _tmpEntitlementId = _stmt.getText(_columnIndexOfEntitlementId)
                        val _tmpExpiresDateMs: Long
                        _tmpExpiresDateMs = _stmt.getLong(_columnIndexOfExpiresDateMs)
                        val _tmpPurchaseDateMs: Long
                        _tmpPurchaseDateMs = _stmt.getLong(_columnIndexOfPurchaseDateMs)
                        val _tmpProductIdentifier: String
                        _tmpProductIdentifier = _stmt.getText(_columnIndexOfProductIdentifier)
                        val _tmpIsInTrialPeriod: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsInTrialPeriod).toInt()
                        _tmpIsInTrialPeriod = _tmp != 0
                        val _tmpEnvironment: String?
                        if (_stmt.isNull(_columnIndexOfEnvironment)) {
                            _tmpEnvironment = null
                        } else {
                            _tmpEnvironment = _stmt.getText(_columnIndexOfEnvironment)
                        }
                        val _tmpPaymentState: Int
                        _tmpPaymentState = _stmt.getLong(_columnIndexOfPaymentState).toInt()
                        val _tmpAutoRenew: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenew).toInt()
                        _tmpAutoRenew = _tmp_1 != 0
                        val _tmpOriginalTransactionId: String
                        _tmpOriginalTransactionId = _stmt.getText(_columnIndexOfOriginalTransactionId)
                        val _tmpTransactionId: String
                        _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        val _tmpExpiredFromServe: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfExpiredFromServe).toInt()
                        _tmpExpiredFromServe = _tmp_2 != 0
                        _item = EntitlementsBean(_tmpEntitlementId,_tmpExpiresDateMs,_tmpPurchaseDateMs,_tmpProductIdentifier,_tmpIsInTrialPeriod,_tmpEnvironment,_tmpPaymentState,_tmpAutoRenew,_tmpOriginalTransactionId,_tmpTransactionId,_tmpUserId,_tmpExpiredFromServe)
                        _result.add(_item)
                    }
                    _result
                }
            }

    /**
     * Once confirmLocalEntitlementExpiration flags a row, the table invalidation re-runs this
     * query and the next emission leaves that row out.
     */
    public override fun getAllMaybeValidEntitlementsAsFlow(): Flow<List<EntitlementsBean>> =
            createFlow(__db, false, arrayOf("entitlement")) { _connection ->
        val _sql: String =
            "SELECT * FROM entitlement WHERE NOT expiredFromServe ORDER BY purchaseDateMs DESC"
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfEntitlementId: Int = getColumnIndexOrThrow(_stmt, "entitlementId")
            val _columnIndexOfExpiresDateMs: Int = getColumnIndexOrThrow(_stmt, "expiresDateMs")
            val _columnIndexOfPurchaseDateMs: Int = getColumnIndexOrThrow(_stmt, "purchaseDateMs")
            val _columnIndexOfProductIdentifier: Int = getColumnIndexOrThrow(_stmt, "productIdentifier")
            val _columnIndexOfIsInTrialPeriod: Int = getColumnIndexOrThrow(_stmt, "isInTrialPeriod")
            val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "environment")
            val _columnIndexOfPaymentState: Int = getColumnIndexOrThrow(_stmt, "paymentState")
            val _columnIndexOfAutoRenew: Int = getColumnIndexOrThrow(_stmt, "autoRenew")
            val _columnIndexOfOriginalTransactionId: Int = getColumnIndexOrThrow(_stmt,
                    "originalTransactionId")
            val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            val _columnIndexOfExpiredFromServe: Int = getColumnIndexOrThrow(_stmt,
                    "expiredFromServe")
            val _result: MutableList<EntitlementsBean> = mutableListOf()
            while (_stmt.step()) {
                val _item: EntitlementsBean
                val _tmpEntitlementId: String
                _tmpEntitlementId = _stmt.getText(_columnIndexOfEntitlementId)
                val _tmpExpiresDateMs: Long
                _tmpExpiresDateMs = _stmt.getLong(_columnIndexOfExpiresDateMs)
                val _tmpPurchaseDateMs: Long
                _tmpPurchaseDateMs = _stmt.getLong(_columnIndexOfPurchaseDateMs)
                val _tmpProductIdentifier: String
                _tmpProductIdentifier = _stmt.getText(_columnIndexOfProductIdentifier)
                val _tmpIsInTrialPeriod: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsInTrialPeriod).toInt()
                _tmpIsInTrialPeriod = _tmp != 0
                val _tmpEnvironment: String?
                if (_stmt.isNull(_columnIndexOfEnvironment)) {
                    _tmpEnvironment = null
                } else {
                    _tmpEnvironment = _stmt.getText(_columnIndexOfEnvironment)
                }
                val _tmpPaymentState: Int
                _tmpPaymentState = _stmt.getLong(_columnIndexOfPaymentState).toInt()
                val _tmpAutoRenew: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenew).toInt()
                _tmpAutoRenew = _tmp_1 != 0
                val _tmpOriginalTransactionId: String
                _tmpOriginalTransactionId = _stmt.getText(_columnIndexOfOriginalTransactionId)
                val _tmpTransactionId: String
                _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
                val _tmpUserId: String
                _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                val _tmpExpiredFromServe: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfExpiredFromServe).toInt()
                _tmpExpiredFromServe = _tmp_2 != 0
                _item = EntitlementsBean(_tmpEntitlementId,_tmpExpiresDateMs,_tmpPurchaseDateMs,_tmpProductIdentifier,_tmpIsInTrialPeriod,_tmpEnvironment,_tmpPaymentState,_tmpAutoRenew,_tmpOriginalTransactionId,_tmpTransactionId,_tmpUserId,_tmpExpiredFromServe)
                _result.add(_item)
            }
            _result
        }
    }

    /**
     * Reads at most one row; if several rows share the same originalTransactionId, only the first
     * one the query yields is returned.
     */
    public override fun getByOriginOrderId(orderId: String): EntitlementsBean? =
        performBlocking(__db, true, false) { _connection ->
                val _sql: String =
                    "SELECT * FROM entitlement WHERE originalTransactionId=?"
                _connection.prepare(_sql).use { _stmt ->
                    var _argIndex: Int = 1
                    // orderId is bound as a parameter, so its text is never parsed as SQL.
                    _stmt.bindText(_argIndex, orderId)
                    val _columnIndexOfEntitlementId: Int = getColumnIndexOrThrow(_stmt,
                            "entitlementId")
                    val _columnIndexOfExpiresDateMs: Int = getColumnIndexOrThrow(_stmt,
                            "expiresDateMs")
                    val _columnIndexOfPurchaseDateMs: Int = getColumnIndexOrThrow(_stmt,
                            "purchaseDateMs")
                    val _columnIndexOfProductIdentifier: Int = getColumnIndexOrThrow(_stmt,
                            "productIdentifier")
                    val _columnIndexOfIsInTrialPeriod: Int = getColumnIndexOrThrow(_stmt,
                            "isInTrialPeriod")
                    val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "environment")
                    val _columnIndexOfPaymentState: Int = getColumnIndexOrThrow(_stmt, "paymentState")
                    val _columnIndexOfAutoRenew: Int = getColumnIndexOrThrow(_stmt, "autoRenew")
                    val _columnIndexOfOriginalTransactionId: Int = getColumnIndexOrThrow(_stmt,
                            "originalTransactionId")
                    val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt,
                            "transactionId")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfExpiredFromServe: Int = getColumnIndexOrThrow(_stmt,
                            "expiredFromServe")
                    val _result: EntitlementsBean?
                    if (_stmt.step()) {
                        val _tmpEntitlementId: String
                        _tmpEntitlementId = _stmt.getText(_columnIndexOfEntitlementId)
                        val _tmpExpiresDateMs: Long
                        _tmpExpiresDateMs = _stmt.getLong(_columnIndexOfExpiresDateMs)
                        val _tmpPurchaseDateMs: Long
                        _tmpPurchaseDateMs = _stmt.getLong(_columnIndexOfPurchaseDateMs)
                        val _tmpProductIdentifier: String
                        _tmpProductIdentifier = _stmt.getText(_columnIndexOfProductIdentifier)
                        val _tmpIsInTrialPeriod: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsInTrialPeriod).toInt()
                        _tmpIsInTrialPeriod = _tmp != 0
                        val _tmpEnvironment: String?
                        if (_stmt.isNull(_columnIndexOfEnvironment)) {
                            _tmpEnvironment = null
                        } else {
                            _tmpEnvironment = _stmt.getText(_columnIndexOfEnvironment)
                        }
                        val _tmpPaymentState: Int
                        _tmpPaymentState = _stmt.getLong(_columnIndexOfPaymentState).toInt()
                        val _tmpAutoRenew: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenew).toInt()
                        _tmpAutoRenew = _tmp_1 != 0
                        val _tmpOriginalTransactionId: String
                        _tmpOriginalTransactionId = _stmt.getText(_columnIndexOfOriginalTransactionId)
                        val _tmpTransactionId: String
                        _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        val _tmpExpiredFromServe: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfExpiredFromServe).toInt()
                        _tmpExpiredFromServe = _tmp_2 != 0
                        _result = EntitlementsBean(_tmpEntitlementId,_tmpExpiresDateMs,_tmpPurchaseDateMs,_tmpProductIdentifier,_tmpIsInTrialPeriod,_tmpEnvironment,_tmpPaymentState,_tmpAutoRenew,_tmpOriginalTransactionId,_tmpTransactionId,_tmpUserId,_tmpExpiredFromServe)
                    } else {
                        // A null result means no row matched, which addOrAppendLocalEntitlement
                        // treats as the case for creating a new row.
                        _result = null
                    }
                    _result
                }
            }

    /**
     * Returns up to limit distinct non-empty user ids. Rows whose productIdentifier contains
     * free-product or web-pay-product are skipped, so rows written under the default productId of
     * addOrAppendLocalEntitlement never contribute. For example, limit 5 with three qualifying ids
     * returns three.
     */
    public override fun getAllUserIds(limit: Int): List<String> =
        performBlocking(__db, true, false) { _connection ->
                val _sql: String =
                    "SELECT DISTINCT(userId) FROM entitlement WHERE length(userId)>0 AND productIdentifier NOT LIKE \"%free-product%\" AND productIdentifier NOT LIKE \"%web-pay-product%\" ORDER BY purchaseDateMs DESC LIMIT ?"
                _connection.prepare(_sql).use { _stmt ->
                    var _argIndex: Int = 1
                    // SQLite treats a negative LIMIT as no limit, so a negative limit returns
                    // every qualifying id.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    val _result: MutableList<String> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: String
                        // Only one column is selected, so index 0 is read directly without a name
                        // lookup.
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                }
            }

    /**
     * Skips NULL and empty user ids and returns the userId of the first qualifying row, or null
     * when none qualifies.
     */
    public override fun getNewestUserId(): String? =
        performBlocking(__db, true, false) { _connection ->
                val _sql: String =
                    "SELECT userId FROM entitlement WHERE userId IS NOT NULL AND length(userId)>0"
                _connection.prepare(_sql).use { _stmt ->
                    val _result: String?
                    if (_stmt.step()) {
                        val _tmp: String?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(0)
                        }
                        _result = _tmp
                    } else {
                        // An empty table, or one with only empty user ids, gives null.
                        _result = null
                    }
                    _result
                }
            }

    public companion object {
        /**
         * Returns an empty list because every field maps directly to a text or integer column with
         * no type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
