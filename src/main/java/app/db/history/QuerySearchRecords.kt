/*
 * Read block for performBlocking that maps search_record rows to SearchRecordBean objects, newest
 * first by createTimeMillis. Column indexes are resolved by name before the loop, and an empty
 * table gives an empty list.
 */
package app.db.history

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS")
internal class QuerySearchRecords : Function1<SQLiteConnection, List<SearchRecordBean>> {
    override fun invoke(connection: SQLiteConnection): List<SearchRecordBean> {
        // DESC ordering means a record at time 200 comes before one at time 100.
        val _stmt: SQLiteStatement = connection.prepare("SELECT * from search_record ORDER BY createTimeMillis DESC")
        try {
            val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
            val _columnIndexOfCreateTimeMillis: Int = getColumnIndexOrThrow(_stmt, "createTimeMillis")
            val _result: MutableList<SearchRecordBean> = mutableListOf()
            while (_stmt.step()) {
                val _item: SearchRecordBean
                val _tmpText: String
                _tmpText = _stmt.getText(_columnIndexOfText)
                val _tmpCreateTimeMillis: Long
                _tmpCreateTimeMillis = _stmt.getLong(_columnIndexOfCreateTimeMillis)
                _item = SearchRecordBean(_tmpText,_tmpCreateTimeMillis)
                _result.add(_item)
            }
            return _result
        } finally {
            // The finally block releases the prepared statement on both normal return and
            // exception.
            _stmt.close()
        }
    }
}
