/*
 * Room migration that adds a nullable TEXT column `dataSource` to both `media_info` and
 * `parse_info`, so existing rows read NULL.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddDataSourceMigration(start: Int, end: Int) : Migration(start, end) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE `media_info` ADD COLUMN `dataSource` TEXT;")
    database.execSQL("ALTER TABLE `parse_info` ADD COLUMN `dataSource` TEXT;")
  }
}
