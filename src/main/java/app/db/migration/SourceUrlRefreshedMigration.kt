/*
 * Room migration that adds the isSourceUrlRefreshed integer flag to media_info; existing rows get
 * the default 0.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SourceUrlRefreshedMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isSourceUrlRefreshed` INTEGER NOT NULL DEFAULT 0;")
    }
}
