/*
 * A Room migration for the given version pair that executes no SQL.
 */
package app.favorite

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class EmptyMigration(
    startVersion: Int,
    endVersion: Int,
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // 表结构无变化，无需执行 SQL
    }
}
