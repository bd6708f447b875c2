package app.db.migration

class AddParentTaskIdMigration(start: Int, end: Int) : U1.b_2(start, end) {
  override fun migrate(database: a2.b_2) {
    // SQLite needs the DEFAULT to add a NOT NULL column; existing rows get 0.
    database.x("ALTER TABLE `media_info` ADD COLUMN `parentTaskId` INTEGER NOT NULL DEFAULT 0;")
    database.x("ALTER TABLE `media_info` ADD COLUMN `mediaUri` TEXT;")
    database.x("ALTER TABLE `parse_info` ADD COLUMN `parentTaskId` INTEGER NOT NULL DEFAULT 0;")
    database.x("ALTER TABLE `parse_info` ADD COLUMN `mediaUri` TEXT;")
  }
}
