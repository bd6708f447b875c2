package app.db.migration

class DropParseInfoMigration(start: Int, end: Int) : U1.b_2(start, end) {
  override fun migrate(database: a2.b_2) {
    // Deletes parse_info with all its rows; fails if the table is already absent.
    database.x("DROP TABLE `parse_info`")
  }
}
