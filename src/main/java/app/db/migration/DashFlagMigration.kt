/*
 * Room migration that adds the isDash integer flag to media_info, with every existing row set to
 * 0.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class DashFlagMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isDash` INTEGER NOT NULL DEFAULT 0;")
    }
}
