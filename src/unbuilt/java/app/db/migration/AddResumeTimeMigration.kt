package app.db.migration

class AddResumeTimeMigration(start: Int, end: Int) : U1.b_2(start, end) {
  override fun migrate(database: a2.b_2) {
    // Only media_info gains resumeTime; older rows default to 0.
    database.x("ALTER TABLE `media_info` ADD COLUMN `resumeTime` INTEGER NOT NULL DEFAULT 0;")
  }
}
