/*
 * Room migration that adds the isFixedMedia integer flag to media_info, set to 0 on existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class FixedMediaMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isFixedMedia` INTEGER NOT NULL DEFAULT 0;")
    }
}
