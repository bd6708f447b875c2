/*
 * Room adapter that deletes a delete_web_history row by its url. The url is the only value bound,
 * so deleteTimeMillis plays no part in matching.
 */
package app.db.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class DeleteWebHistoryDeleteAdapter : EntityDeleteOrUpdateAdapter<DeleteWebHistoryBean>() {
  protected override fun createQuery(): String = "DELETE FROM `delete_web_history` WHERE `url` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DeleteWebHistoryBean) {
    statement.bindText(1, entity.url)
  }
}
