/*
 * Room migration that adds the nullable text column mediaUrlList to media_info; existing rows hold
 * null.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MediaUrlListMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `mediaUrlList` TEXT;")
    }
}
