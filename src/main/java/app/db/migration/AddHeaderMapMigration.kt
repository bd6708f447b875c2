/*
 * Room migration adding a nullable TEXT `headerMap` column to both `media_info` and `parse_info`,
 * leaving it NULL in existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddHeaderMapMigration(start: Int, end: Int) : Migration(start, end) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE `media_info` ADD COLUMN `headerMap` TEXT;")
    database.execSQL("ALTER TABLE `parse_info` ADD COLUMN `headerMap` TEXT;")
  }
}
