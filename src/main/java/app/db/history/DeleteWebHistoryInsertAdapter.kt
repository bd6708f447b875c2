/*
 * Room insert adapter for delete_web_history. It binds url and deleteTimeMillis to placeholders 1
 * and 2 of an INSERT OR REPLACE, so inserting a url that already exists overwrites its stored
 * time.
 */
package app.db.history

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class DeleteWebHistoryInsertAdapter : EntityInsertAdapter<DeleteWebHistoryBean>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `delete_web_history` (`url`,`deleteTimeMillis`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: DeleteWebHistoryBean) {
    statement.bindText(1, entity.url)
    statement.bindLong(2, entity.deleteTimeMillis)
  }
}
