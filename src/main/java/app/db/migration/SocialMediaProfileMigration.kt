/*
 * Room migration that adds nullable socialMediaProfileUrl and socialMediaAvatarUrl text columns to
 * media_info; both read null on existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SocialMediaProfileMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `socialMediaProfileUrl` TEXT;")
        db.execSQL("ALTER TABLE `media_info` ADD COLUMN `socialMediaAvatarUrl` TEXT;")
    }
}
