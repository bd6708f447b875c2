/*
 * Room migration that adds the fileType integer column to media_info, with existing rows
 * defaulting to 0.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class FileTypeMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `fileType` INTEGER NOT NULL DEFAULT 0;")
    }
}
