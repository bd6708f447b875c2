/*
 * Room migration adding a `downloadCompleteCount` INTEGER column to `media_info` and `parse_info`;
 * SQLite needs the DEFAULT 0 for a NOT NULL column, and it fills every existing row.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddDownloadCompleteCountMigration(start: Int, end: Int) : Migration(start, end) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE `media_info` ADD COLUMN `downloadCompleteCount` INTEGER NOT NULL DEFAULT 0;")
    database.execSQL("ALTER TABLE `parse_info` ADD COLUMN `downloadCompleteCount` INTEGER NOT NULL DEFAULT 0;")
  }
}
