/*
 * Declares the Room database for the `purchase_history`, `entitlement` and
 * `purchase_history_record` tables at schema version 4, and exposes one shared instance for the
 * process. The companion builds that instance lazily from `AppContextHolder.appContext` the first
 * time `instance` or `entitlementDao` is read, so the holder must have its context by then.
 * `entitlementDao` goes through the same shared instance, so every caller gets the DAO of one
 * database object.
 */
package com.synerix.android.purchase2.data.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.purchase2.data.db.dao.EntitlementDao
import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean
import com.synerix.android.purchase2.data.entity.history.PurchaseHistory
import com.synerix.android.purchase2.data.entity.history.PurchaseHistoryRecordEntity

/**
 * Each `AutoMigration` covers exactly one version step, so a version 1 file is upgraded 1→2, 2→3,
 * then 3→4, and a new `version` needs its own step here. Auto migrations depend on the exported
 * schema files, which is why `exportSchema` is true.
 */
@Database(
    entities = [
        PurchaseHistory::class,
        EntitlementsBean::class,
        PurchaseHistoryRecordEntity::class
    ],
    version = 4,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4)
    ],
    exportSchema = true
)
abstract class PurchaseDatabase : RoomDatabase() {
    abstract fun entitlementDao(): EntitlementDao

    companion object {
        private const val DATABASE_NAME = "purchase-db"

        /**
         * The default `lazy` is synchronized, so concurrent first callers still share one built
         * database.
         */
        private val globalInstance: PurchaseDatabase by lazy {
            buildDatabase(AppContextHolder.appContext)
        }

        val instance: PurchaseDatabase
            get() {
                return globalInstance
            }

        private fun buildDatabase(context: Context): PurchaseDatabase {
            // Multi-instance invalidation lets table-change notifications reach other database
            // objects that open the same `purchase-db` file, including ones in other processes.
            return Room.databaseBuilder<PurchaseDatabase>(
                context,
                PurchaseDatabase::class.java,
                DATABASE_NAME
            )
                .enableMultiInstanceInvalidation()
                .build()
        }

        val entitlementDao: EntitlementDao
            get() = globalInstance.entitlementDao()
    }
}
