/*
 * Room insert adapter for search_record. It binds text and createTimeMillis to an INSERT OR
 * REPLACE, so re-inserting a text overwrites its time.
 */
package app.db.history

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class SearchRecordInsertAdapter : EntityInsertAdapter<SearchRecordBean>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `search_record` (`text`,`createTimeMillis`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SearchRecordBean) {
    statement.bindText(1, entity.text)
    statement.bindLong(2, entity.createTimeMillis)
  }
}
