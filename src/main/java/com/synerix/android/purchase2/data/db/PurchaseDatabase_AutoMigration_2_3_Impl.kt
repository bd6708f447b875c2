/*
 * Upgrades schema 2 to 3 by rebuilding `entitlement`, since SQLite cannot alter a primary key in
 * place. The rebuilt table makes `originalTransactionId` NOT NULL with default '', adds
 * `transactionId` with the same default, and widens the key to five columns.
 */
package com.synerix.android.purchase2.data.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Every old key (`entitlementId`, `productIdentifier`, `userId`) is a prefix of the new
 * five-column key, so rows that were distinct before stay distinct after the copy.
 */
@Suppress("ClassName", "unused")
internal class PurchaseDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
    /**
     * `transactionId` is not in the copy list, so each copied row gets ''. The old table must be
     * dropped before the rename, because its name is still taken until then.
     */
    override fun migrate(connection: SQLiteConnection) {
        // 1. 创建新的临时表
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_entitlement` (`entitlementId` TEXT NOT NULL, `expiresDateMs` INTEGER NOT NULL, `purchaseDateMs` INTEGER NOT NULL, `productIdentifier` TEXT NOT NULL, `isInTrialPeriod` INTEGER NOT NULL, `environment` TEXT, `paymentState` INTEGER NOT NULL, `autoRenew` INTEGER NOT NULL, `originalTransactionId` TEXT NOT NULL DEFAULT '', `transactionId` TEXT NOT NULL DEFAULT '', `userId` TEXT NOT NULL, `expiredFromServe` INTEGER NOT NULL, PRIMARY KEY(`entitlementId`, `productIdentifier`, `userId`, `originalTransactionId`, `transactionId`))")
        // 2. 复制数据（注意字段名与顺序的一致性）
        connection.execSQL("INSERT INTO `_new_entitlement` (`entitlementId`,`expiresDateMs`,`purchaseDateMs`,`productIdentifier`,`isInTrialPeriod`,`environment`,`paymentState`,`autoRenew`,`originalTransactionId`,`userId`,`expiredFromServe`) SELECT `entitlementId`,`expiresDateMs`,`purchaseDateMs`,`productIdentifier`,`isInTrialPeriod`,`environment`,`paymentState`,`autoRenew`,`originalTransactionId`,`userId`,`expiredFromServe` FROM `entitlement`")
        // 3. 删除旧表
        connection.execSQL("DROP TABLE `entitlement`")
        // 4. 重命名新表为原表名
        connection.execSQL("ALTER TABLE `_new_entitlement` RENAME TO `entitlement`")
    }
}
