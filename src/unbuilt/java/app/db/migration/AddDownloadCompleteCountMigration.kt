package app.db.migration

class AddDownloadCompleteCountMigration(start: Int, end: Int) : U1.b_2(start, end) {
  override fun migrate(database: a2.b_2) {
    // Existing rows start at 0, as NOT NULL requires a default.
    database.x("ALTER TABLE `media_info` ADD COLUMN `downloadCompleteCount` INTEGER NOT NULL DEFAULT 0;")
    database.x("ALTER TABLE `parse_info` ADD COLUMN `downloadCompleteCount` INTEGER NOT NULL DEFAULT 0;")
  }
}
