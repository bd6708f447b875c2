package app.db.migration

import androidx.room.migration.Migration
import database.MigrationDatabase

/**
 * Both profile columns are nullable, so rows from older versions keep null.
 */
internal class SocialMediaProfileMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: MigrationDatabase) {
        db.execute("ALTER TABLE `media_info` ADD COLUMN `socialMediaProfileUrl` TEXT;")
        db.execute("ALTER TABLE `media_info` ADD COLUMN `socialMediaAvatarUrl` TEXT;")
    }
}
