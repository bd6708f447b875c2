/*
 * Drops the five media tables with plain DROP TABLE. Unlike the IF EXISTS form in dropAllTables,
 * this migration throws if any of the five tables is missing.
 */
package app.db.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationDropMediaTables(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `media_meta_info`")
        database.execSQL("DROP TABLE `child_media_info`")
        database.execSQL("DROP TABLE `task_info`")
        database.execSQL("DROP TABLE `rename_info`")
        database.execSQL("DROP TABLE `media_info`")
    }
}
