/*
 * Room migration that adds a nullable TEXT `mimeType` column to `media_info` and `parse_info`;
 * existing rows read NULL.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddMimeTypeMigration(start: Int, end: Int) : Migration(start, end) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE `media_info` ADD COLUMN `mimeType` TEXT;")
    database.execSQL("ALTER TABLE `parse_info` ADD COLUMN `mimeType` TEXT;")
  }
}
