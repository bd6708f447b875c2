/*
 * Room migration that adds nullable targetSavePath text and the isAudioTag integer flag to
 * media_info, with the flag 0 on existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class TargetSavePathAudioTagMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `targetSavePath` TEXT;")
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isAudioTag` INTEGER NOT NULL DEFAULT 0;")
    }
}
