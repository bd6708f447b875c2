package app.db.migration

/**
 * Nullable in both tables; rows written earlier have no mimeType.
 */
class AddMimeTypeMigration(start: Int, end: Int) : U1.b_2(start, end) {
  override fun migrate(database: a2.b_2) {
    database.x("ALTER TABLE `media_info` ADD COLUMN `mimeType` TEXT;")
    database.x("ALTER TABLE `parse_info` ADD COLUMN `mimeType` TEXT;")
  }
}
