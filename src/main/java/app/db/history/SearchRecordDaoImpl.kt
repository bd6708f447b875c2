/*
 * Implements SearchRecordDao by running each call through performBlocking. Writes use the stored
 * insert adapter inside a transaction, and reads run QuerySearchRecords read-only.
 */
package app.db.history

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

@Suppress("CAST_NEVER_SUCCEEDS", "DeprecatedCallableAddReplaceWith")
public class SearchRecordDaoImpl(
  __db: RoomDatabase,
) : SearchRecordDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfSearchRecordBean: SearchRecordInsertAdapter
  init {
    this.__db = __db
    this.__insertAdapterOfSearchRecordBean = SearchRecordInsertAdapter()
  }

  /**
   * The lambda runs on the connection that performBlocking supplies inside its write transaction.
   */
  public override fun insert(record: SearchRecordBean): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfSearchRecordBean.insert(_connection, record)
  }

  public override fun getAll(): List<SearchRecordBean> = performBlocking(__db, true, false,
      QuerySearchRecords())
}
