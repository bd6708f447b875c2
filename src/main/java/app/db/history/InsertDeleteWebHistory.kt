/*
 * Write block for performBlocking that inserts one record on the given connection through the
 * DAO's shared insert adapter.
 */
package app.db.history

import androidx.sqlite.SQLiteConnection

internal class InsertDeleteWebHistory(
    val dao: DeleteWebHistoryDaoImpl,
    val record: DeleteWebHistoryBean,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        dao.__insertAdapterOfDeleteWebHistoryBean.insert(connection, record)
    }
}
