package com.synerix.android.purchase2.data.db

import androidx.room.migration.Migration
import sqlexec.SqlExecutor
import storage.sql.SqlConnection

@Suppress("ClassName", "unused")
internal class PurchaseDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
    /**
     * SQLite cannot change a primary key in place, so the table is rebuilt by copy. transactionId
     * is not copied, so old rows get its default ''. The drop must come before the rename, because
     * the name stays taken until then.
     */
    override fun migrate(connection: SqlConnection) {
        // 1. 创建新的临时表
        SqlExecutor.execSql("CREATE TABLE IF NOT EXISTS `_new_entitlement` (`entitlementId` TEXT NOT NULL, `expiresDateMs` INTEGER NOT NULL, `purchaseDateMs` INTEGER NOT NULL, `productIdentifier` TEXT NOT NULL, `isInTrialPeriod` INTEGER NOT NULL, `environment` TEXT, `paymentState` INTEGER NOT NULL, `autoRenew` INTEGER NOT NULL, `originalTransactionId` TEXT NOT NULL DEFAULT '', `transactionId` TEXT NOT NULL DEFAULT '', `userId` TEXT NOT NULL, `expiredFromServe` INTEGER NOT NULL, PRIMARY KEY(`entitlementId`, `productIdentifier`, `userId`, `originalTransactionId`, `transactionId`))",connection)
        // 2. 复制数据（注意字段名与顺序的一致性）
        SqlExecutor.execSql("INSERT INTO `_new_entitlement` (`entitlementId`,`expiresDateMs`,`purchaseDateMs`,`productIdentifier`,`isInTrialPeriod`,`environment`,`paymentState`,`autoRenew`,`originalTransactionId`,`userId`,`expiredFromServe`) SELECT `entitlementId`,`expiresDateMs`,`purchaseDateMs`,`productIdentifier`,`isInTrialPeriod`,`environment`,`paymentState`,`autoRenew`,`originalTransactionId`,`userId`,`expiredFromServe` FROM `entitlement`",connection)
        // 3. 删除旧表
        SqlExecutor.execSql("DROP TABLE `entitlement`",connection)
        // 4. 重命名新表为原表名
        SqlExecutor.execSql("ALTER TABLE `_new_entitlement` RENAME TO `entitlement`",connection)
    }
}
