/*
 * Room migration adding `resumeTime` to `media_info` only, as INTEGER NOT NULL whose DEFAULT 0
 * fills existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddResumeTimeMigration(start: Int, end: Int) : Migration(start, end) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE `media_info` ADD COLUMN `resumeTime` INTEGER NOT NULL DEFAULT 0;")
  }
}
