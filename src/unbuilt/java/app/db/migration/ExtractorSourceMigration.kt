package app.db.migration

import androidx.room.migration.Migration
import database.MigrationDatabase

/**
 * Nullable column; rows from older versions keep a null extractor source.
 */
internal class ExtractorSourceMigration(from: Int, to: Int) : Migration(from, to){
    override fun migrate(db: MigrationDatabase) {
        db.execute("ALTER TABLE `media_info` ADD COLUMN `extractorSource` TEXT;")
    }
}
