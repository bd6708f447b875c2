package app.favorite

/**
 * Moves between startVersion and endVersion without running any SQL, because the schema is the
 * same.
 */
class EmptyMigration(
    startVersion: Int,
    endVersion: Int,
) : U1.b_2(startVersion, endVersion) {
    override fun migrate(db: a2.b_2) {
        // 表结构无变化，无需执行 SQL
    }
}
