/*
 * Room migration that adds the isM3u8 integer flag to media_info, with 0 filled into existing
 * rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class M3u8Migration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isM3u8` INTEGER NOT NULL DEFAULT 0;")
    }
}
