/*
 * Migration that adds a nullable title TEXT column to media_info. Existing rows get NULL.
 */
package app.db.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationAddMediaTitle(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE media_info ADD COLUMN title TEXT")
    }
}
