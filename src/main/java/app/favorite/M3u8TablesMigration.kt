/*
 * Runs two CREATE TABLE IF NOT EXISTS statements, so a database that already has either table
 * keeps it unchanged and the migration does not fail.
 */
package app.favorite

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * M3U8 表 Room Migration。
 * 新增 `m3u8_ts` 和 `m3u8_mp4` 两张表。
 */
class M3u8TablesMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each ts row is keyed by its own url and carries a parentUrl, and both columns are NOT
        // NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `m3u8_ts` (" +
                "`url` TEXT NOT NULL, " +
                "`parentUrl` TEXT NOT NULL, " +
                "PRIMARY KEY(`url`))",
        )
        // The mp4 table has a single column, path, which is also its primary key.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `m3u8_mp4` (" +
                "`path` TEXT NOT NULL, " +
                "PRIMARY KEY(`path`))",
        )
    }
}
