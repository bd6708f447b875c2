/*
 * Room migration that adds width and height integer columns to media_info; existing rows read 0
 * for both until new values are written.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class DimensionsMigration(
    from: Int,
    to: Int
) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `width` INTEGER NOT NULL DEFAULT 0;")
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `height` INTEGER NOT NULL DEFAULT 0;")
    }
}
