/*
 * Room migration adding two columns to each of `media_info` and `parse_info`: `parentTaskId`,
 * which is NOT NULL with DEFAULT 0 so existing rows get 0, and a nullable TEXT `mediaUri`.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddParentTaskIdMigration(start: Int, end: Int) : Migration(start, end) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // SQLite's ALTER TABLE adds one column per statement, so there are four separate calls.
    database.execSQL("ALTER TABLE `media_info` ADD COLUMN `parentTaskId` INTEGER NOT NULL DEFAULT 0;")
    database.execSQL("ALTER TABLE `media_info` ADD COLUMN `mediaUri` TEXT;")
    database.execSQL("ALTER TABLE `parse_info` ADD COLUMN `parentTaskId` INTEGER NOT NULL DEFAULT 0;")
    database.execSQL("ALTER TABLE `parse_info` ADD COLUMN `mediaUri` TEXT;")
  }
}
