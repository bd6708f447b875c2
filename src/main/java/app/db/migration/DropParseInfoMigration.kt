/*
 * Room migration that drops the `parse_info` table with all its rows; the statement has no IF
 * EXISTS, so the table must exist.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DropParseInfoMigration(start: Int, end: Int) : Migration(start, end) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("DROP TABLE `parse_info`")
  }
}
