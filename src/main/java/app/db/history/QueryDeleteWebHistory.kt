/*
 * Read block for performBlocking that maps every delete_web_history row to a DeleteWebHistoryBean.
 * Column positions are looked up by name once, before stepping through the rows. An empty table
 * gives an empty list.
 */
package app.db.history

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS")
internal class QueryDeleteWebHistory : Function1<SQLiteConnection, List<DeleteWebHistoryBean>> {
    override fun invoke(connection: SQLiteConnection): List<DeleteWebHistoryBean> {
        val _stmt: SQLiteStatement = connection.prepare("SELECT * from delete_web_history")
        try {
            // Throws if the result has no column with this name, rather than reading from a wrong
            // index.
            val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
            val _columnIndexOfDeleteTimeMillis: Int = getColumnIndexOrThrow(_stmt, "deleteTimeMillis")
            val _result: MutableList<DeleteWebHistoryBean> = mutableListOf()
            while (_stmt.step()) {
                val _item: DeleteWebHistoryBean
                val _tmpUrl: String
                _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                val _tmpDeleteTimeMillis: Long
                _tmpDeleteTimeMillis = _stmt.getLong(_columnIndexOfDeleteTimeMillis)
                _item = DeleteWebHistoryBean(_tmpUrl,_tmpDeleteTimeMillis)
                _result.add(_item)
            }
            return _result
        } finally {
            // The statement is closed even if a lookup or read throws.
            _stmt.close()
        }
    }
}
