package app.db.migration

/**
 * Existing rows get NULL in headerMap for both tables.
 */
class AddHeaderMapMigration(start: Int, end: Int) : U1.b_2(start, end) {
  override fun migrate(database: a2.b_2) {
    database.x("ALTER TABLE `media_info` ADD COLUMN `headerMap` TEXT;")
    database.x("ALTER TABLE `parse_info` ADD COLUMN `headerMap` TEXT;")
  }
}
