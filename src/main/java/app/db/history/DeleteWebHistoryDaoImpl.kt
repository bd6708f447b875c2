/*
 * Implements DeleteWebHistoryDao by running each call through Room's performBlocking. Inserts run
 * InsertDeleteWebHistory, which uses this class's insert adapter, and reads run
 * QueryDeleteWebHistory.
 */
package app.db.history

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

@Suppress("CAST_NEVER_SUCCEEDS", "DeprecatedCallableAddReplaceWith")
public class DeleteWebHistoryDaoImpl(
  __db: RoomDatabase,
) : DeleteWebHistoryDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfDeleteWebHistoryBean: DeleteWebHistoryInsertAdapter
  init {
    this.__db = __db
    this.__insertAdapterOfDeleteWebHistoryBean = DeleteWebHistoryInsertAdapter()
    DeleteWebHistoryDeleteAdapter()
  }

  /**
   * The flags mean not read-only and inside a transaction.
   */
  public override fun insert(record: DeleteWebHistoryBean): Unit = performBlocking(__db, false, true,
      InsertDeleteWebHistory(this@DeleteWebHistoryDaoImpl, record))

  /**
   * The flags mean read-only and no transaction.
   */
  public override fun getAll(): List<DeleteWebHistoryBean> = performBlocking(__db, true, false,
      QueryDeleteWebHistory())
}
