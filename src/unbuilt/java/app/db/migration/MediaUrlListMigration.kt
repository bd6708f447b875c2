package app.db.migration

import androidx.room.migration.Migration
import database.MigrationDatabase

/**
 * Adds a nullable list column; existing rows are left null.
 */
internal class MediaUrlListMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: MigrationDatabase) {
        db.execute("ALTER TABLE `media_info` ADD COLUMN `mediaUrlList` TEXT;")
    }
}
