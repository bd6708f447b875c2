package app.db.migration

/**
 * Nullable TEXT column, so existing rows read dataSource as NULL.
 */
class AddDataSourceMigration(start: Int, end: Int) : U1.b_2(start, end) {
  override fun migrate(database: a2.b_2) {
    database.x("ALTER TABLE `media_info` ADD COLUMN `dataSource` TEXT;")
    database.x("ALTER TABLE `parse_info` ADD COLUMN `dataSource` TEXT;")
  }
}
