package app.db.migration

import androidx.room.migration.Migration
import database.MigrationDatabase

/**
 * Existing rows start at 0 through the NOT NULL default.
 */
internal class FixedMediaMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: MigrationDatabase) {
        db.execute("ALTER TABLE `media_info` ADD COLUMN `isFixedMedia` INTEGER NOT NULL DEFAULT 0;")
    }
}
