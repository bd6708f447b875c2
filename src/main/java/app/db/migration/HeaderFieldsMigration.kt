/*
 * Room migration that adds nullable headerReferer and headerUserAgent text columns to both
 * media_info and parse_info. Each ALTER changes one table, so all four statements are needed.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class HeaderFieldsMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `headerReferer` TEXT;")
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `headerUserAgent` TEXT;")
        db.execSQL("ALTER TABLE `parse_info` ADD COLUMN `headerReferer` TEXT;")
        db.execSQL("ALTER TABLE `parse_info` ADD COLUMN `headerUserAgent` TEXT;")
    }
}
