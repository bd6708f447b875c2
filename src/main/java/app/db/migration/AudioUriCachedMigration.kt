/*
 * Room migration that adds nullable audioUri and the isCached flag to media_info; SQLite needs the
 * DEFAULT 0 to add a NOT NULL column.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class AudioUriCachedMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `audioUri` TEXT;")
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isCached` INTEGER NOT NULL DEFAULT 0;")
    }

}
