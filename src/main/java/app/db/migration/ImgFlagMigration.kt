/*
 * Room migration that adds the isImg integer flag to media_info, with 0 filled into existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ImgFlagMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isImg` INTEGER NOT NULL DEFAULT 0;")
    }
}
