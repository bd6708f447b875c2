package app.db.migration

import androidx.room.migration.Migration
import database.MigrationDatabase

/**
 * Nullable text column; rows from older versions have no quality value.
 */
internal class QualityMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: MigrationDatabase) {
        db.execute("ALTER TABLE `media_info` ADD COLUMN `quality` TEXT;")
    }
}
