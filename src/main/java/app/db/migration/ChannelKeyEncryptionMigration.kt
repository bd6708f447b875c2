/*
 * Room migration that adds three nullable text columns to media_info: fromChannel, keyPath and
 * encryptionIV. Existing rows get null in each, so no default is needed.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ChannelKeyEncryptionMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `fromChannel` TEXT;")
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `keyPath` TEXT;")
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `encryptionIV` TEXT;")
    }
}
