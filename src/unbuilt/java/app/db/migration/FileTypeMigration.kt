package app.db.migration

import androidx.room.migration.Migration
import database.MigrationDatabase

/**
 * Existing rows get fileType 0 through the default.
 */
internal class FileTypeMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: MigrationDatabase) {
        db.execute("ALTER TABLE `media_info` ADD COLUMN `fileType` INTEGER NOT NULL DEFAULT 0;")
    }
}
