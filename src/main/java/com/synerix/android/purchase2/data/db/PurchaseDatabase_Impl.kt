/*
 * Implements the abstract `PurchaseDatabase` with the open delegate that creates, drops and
 * validates the three tables, plus the invalidation tracker, the clear routine, the migration list
 * and the DAO accessor. When a file is opened, a new file goes through `createAllTables`, and an
 * older version runs the steps from `createAutoMigrations`. Either way `onValidateSchema` then
 * checks the result. The create SQL, the migration SQL and the expected `TableInfo` values must
 * all describe the same columns, defaults and keys, or opening fails.
 */
package com.synerix.android.purchase2.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import com.synerix.android.purchase2.data.db.dao.EntitlementDao
import com.synerix.android.purchase2.data.db.dao.EntitlementDao_Impl
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class PurchaseDatabase_Impl : PurchaseDatabase() {
  /**
   * Built on the first `entitlementDao()` call and reused afterwards, so each database object has
   * one DAO.
   */
  private val _entitlementDao: Lazy<EntitlementDao> = lazy {
    EntitlementDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 4 must match `@Database(version = 4)`. The first string is the identity hash
    // that `createAllTables` writes to `room_master_table`, and the second is the legacy hash.
    // Room accepts a stored hash equal to either one.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "0662318be53d06a8b60b5cf5cb200d3a", "0791e8093271c0e44dd9c062f863b417") {
      // Runs only for a new file and builds the version 4 layout directly. For that reason the
      // `entitlement` statement repeats the table from migration 2→3 word for word, and
      // `purchase_history_record` repeats the one from 3→4.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase_history` (`product_id` TEXT NOT NULL, `offering_id` TEXT NOT NULL, `subscription_period` TEXT NOT NULL, `free_trial_day_count` INTEGER NOT NULL, `price_currency_code` TEXT NOT NULL, `price` TEXT NOT NULL, `type` TEXT NOT NULL, `price_amount_micros` INTEGER NOT NULL, `purchase_date_ms` INTEGER NOT NULL, PRIMARY KEY(`product_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `entitlement` (`entitlementId` TEXT NOT NULL, `expiresDateMs` INTEGER NOT NULL, `purchaseDateMs` INTEGER NOT NULL, `productIdentifier` TEXT NOT NULL, `isInTrialPeriod` INTEGER NOT NULL, `environment` TEXT, `paymentState` INTEGER NOT NULL, `autoRenew` INTEGER NOT NULL, `originalTransactionId` TEXT NOT NULL DEFAULT '', `transactionId` TEXT NOT NULL DEFAULT '', `userId` TEXT NOT NULL, `expiredFromServe` INTEGER NOT NULL, PRIMARY KEY(`entitlementId`, `productIdentifier`, `userId`, `originalTransactionId`, `transactionId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase_history_record` (`purchaseToken` TEXT NOT NULL, `userId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `productId` TEXT NOT NULL, PRIMARY KEY(`purchaseToken`))")
        // The `INSERT OR REPLACE` keeps a single row with id 42, holding the same hash passed to
        // the delegate above.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0662318be53d06a8b60b5cf5cb200d3a')")
      }

      // Drops only the three entity tables. `room_master_table` survives, and its row is
      // overwritten the next time `createAllTables` runs.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `purchase_history`")
        connection.execSQL("DROP TABLE IF EXISTS `entitlement`")
        connection.execSQL("DROP TABLE IF EXISTS `purchase_history_record`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts the invalidation tracker on this connection, so change observers are notified for
      // the tables listed in `createInvalidationTracker`.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Clears FTS sync triggers before any migration step runs. None of the tables created here
      // is an FTS table.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected `TableInfo` for each table and compares it with `TableInfo.read` on
      // the live connection. The order is `purchase_history`, then `entitlement`, then
      // `purchase_history_record`. The first mismatch returns false with an expected-versus-found
      // message, and the remaining tables are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPurchaseHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are column name, declared type, NOT NULL flag, primary-key position,
        // default SQL, and a trailing constant. `product_id` is the only key column of
        // `purchase_history`, so it alone has position 1.
        _columnsPurchaseHistory.put("product_id", TableInfo.Column("product_id", "TEXT", true, 1, null, 1))
        _columnsPurchaseHistory.put("offering_id", TableInfo.Column("offering_id", "TEXT", true, 0, null, 1))
        _columnsPurchaseHistory.put("subscription_period", TableInfo.Column("subscription_period", "TEXT", true, 0, null, 1))
        _columnsPurchaseHistory.put("free_trial_day_count", TableInfo.Column("free_trial_day_count", "INTEGER", true, 0, null, 1))
        _columnsPurchaseHistory.put("price_currency_code", TableInfo.Column("price_currency_code", "TEXT", true, 0, null, 1))
        _columnsPurchaseHistory.put("price", TableInfo.Column("price", "TEXT", true, 0, null, 1))
        _columnsPurchaseHistory.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsPurchaseHistory.put("price_amount_micros", TableInfo.Column("price_amount_micros", "INTEGER", true, 0, null, 1))
        _columnsPurchaseHistory.put("purchase_date_ms", TableInfo.Column("purchase_date_ms", "INTEGER", true, 0, null, 1))
        val _foreignKeysPurchaseHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchaseHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPurchaseHistory: TableInfo = TableInfo("purchase_history", _columnsPurchaseHistory, _foreignKeysPurchaseHistory, _indicesPurchaseHistory)
        // Any difference in columns, foreign keys or indices makes the two values unequal, and so
        // does a missing table.
        val _existingPurchaseHistory: TableInfo? = TableInfo.read(connection, "purchase_history")
        if (_infoPurchaseHistory != _existingPurchaseHistory) {
          return ValidationResult(false, """
              |purchase_history(com.synerix.android.purchase2.data.entity.history.PurchaseHistory).
              | Expected:
              |""".trimMargin() + _infoPurchaseHistory + """
              |
              | Found:
              |""".trimMargin() + _existingPurchaseHistory)
        }
        val _columnsEntitlement: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the column's position in the primary key, or 0 when it is not part
        // of the key. Here entitlementId is 1, productIdentifier 2, userId 3,
        // originalTransactionId 4 and transactionId 5, matching the PRIMARY KEY clause.
        _columnsEntitlement.put("entitlementId", TableInfo.Column("entitlementId", "TEXT", true, 1, null, 1))
        _columnsEntitlement.put("expiresDateMs", TableInfo.Column("expiresDateMs", "INTEGER", true, 0, null, 1))
        _columnsEntitlement.put("purchaseDateMs", TableInfo.Column("purchaseDateMs", "INTEGER", true, 0, null, 1))
        _columnsEntitlement.put("productIdentifier", TableInfo.Column("productIdentifier", "TEXT", true, 2, null, 1))
        _columnsEntitlement.put("isInTrialPeriod", TableInfo.Column("isInTrialPeriod", "INTEGER", true, 0, null, 1))
        // `environment` is the only column here with false for NOT NULL, matching its plain TEXT
        // declaration in both the create and the migration SQL.
        _columnsEntitlement.put("environment", TableInfo.Column("environment", "TEXT", false, 0, null, 1))
        _columnsEntitlement.put("paymentState", TableInfo.Column("paymentState", "INTEGER", true, 0, null, 1))
        _columnsEntitlement.put("autoRenew", TableInfo.Column("autoRenew", "INTEGER", true, 0, null, 1))
        // The "''" default must match `DEFAULT ''` in `createAllTables` and in migration 2→3, or a
        // table built by either path fails this check.
        _columnsEntitlement.put("originalTransactionId", TableInfo.Column("originalTransactionId", "TEXT", true, 4, "''", 1))
        _columnsEntitlement.put("transactionId", TableInfo.Column("transactionId", "TEXT", true, 5, "''", 1))
        _columnsEntitlement.put("userId", TableInfo.Column("userId", "TEXT", true, 3, null, 1))
        _columnsEntitlement.put("expiredFromServe", TableInfo.Column("expiredFromServe", "INTEGER", true, 0, null, 1))
        val _foreignKeysEntitlement: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEntitlement: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEntitlement: TableInfo = TableInfo("entitlement", _columnsEntitlement, _foreignKeysEntitlement, _indicesEntitlement)
        // For a file upgraded from version 1 or 2, this is the check that the rebuilt
        // `entitlement` table matches the new-file layout.
        val _existingEntitlement: TableInfo? = TableInfo.read(connection, "entitlement")
        if (_infoEntitlement != _existingEntitlement) {
          return ValidationResult(false, """
              |entitlement(com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean).
              | Expected:
              |""".trimMargin() + _infoEntitlement + """
              |
              | Found:
              |""".trimMargin() + _existingEntitlement)
        }
        val _columnsPurchaseHistoryRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // `purchaseToken` is the sole key column, and `userId` has position 0, so a second insert
        // with the same token but another user targets the same row.
        _columnsPurchaseHistoryRecord.put("purchaseToken", TableInfo.Column("purchaseToken", "TEXT", true, 1, null, 1))
        _columnsPurchaseHistoryRecord.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsPurchaseHistoryRecord.put("purchaseTime", TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1))
        _columnsPurchaseHistoryRecord.put("productId", TableInfo.Column("productId", "TEXT", true, 0, null, 1))
        val _foreignKeysPurchaseHistoryRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchaseHistoryRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPurchaseHistoryRecord: TableInfo = TableInfo("purchase_history_record", _columnsPurchaseHistoryRecord, _foreignKeysPurchaseHistoryRecord, _indicesPurchaseHistoryRecord)
        val _existingPurchaseHistoryRecord: TableInfo? = TableInfo.read(connection, "purchase_history_record")
        if (_infoPurchaseHistoryRecord != _existingPurchaseHistoryRecord) {
          return ValidationResult(false, """
              |purchase_history_record(com.synerix.android.purchase2.data.entity.history.PurchaseHistoryRecordEntity).
              | Expected:
              |""".trimMargin() + _infoPurchaseHistoryRecord + """
              |
              | Found:
              |""".trimMargin() + _existingPurchaseHistoryRecord)
        }
        // Reached only when all three tables match their expected descriptions.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The shadow-table and view maps stay empty because there are no FTS tables or views. The
   * tracker watches the three entity tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchase_history", "entitlement", "purchase_history_record")
  }

  /**
   * Deletes all rows from the three tables but keeps their structure. The false argument states
   * that there are no foreign keys to handle, which holds because every foreign-key set above is
   * empty.
   */
  public override fun clearAllTables() {
    super.performClear(false, "purchase_history", "entitlement", "purchase_history_record")
  }

  /**
   * Room checks that the builder supplies an instance of every converter class listed for
   * `EntitlementDao`. The builder in `PurchaseDatabase` registers none.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(EntitlementDao::class, EntitlementDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * None of the three `AutoMigration` entries names a spec class, so this set is empty and no
   * specs reach `createAutoMigrations`.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Room chains these steps by their from and to versions. A version 1 file runs all three in
   * order, while a version 3 file runs only 3→4.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(PurchaseDatabase_AutoMigration_1_2_Impl())
    _autoMigrations.add(PurchaseDatabase_AutoMigration_2_3_Impl())
    _autoMigrations.add(PurchaseDatabase_AutoMigration_3_4_Impl())
    return _autoMigrations
  }

  /**
   * Returns the same DAO on every call for this database object.
   */
  public override fun entitlementDao(): EntitlementDao = _entitlementDao.value
}
