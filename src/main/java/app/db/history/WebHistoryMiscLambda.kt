/*
 * Runs small web-history helpers chosen by dispatchId: id 0 deletes every row of web_history on
 * the given connection, and any other id reports whether the given List is non-empty.
 */
package app.db.history

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Shared function object: dispatchId selects which behavior runs.
class WebHistoryMiscLambda(
    private val dispatchId: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (dispatchId) {
            0 -> {
                val _connection = p0 as SQLiteConnection
                val _sql: String = "DELETE from web_history"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // A single step() executes the DELETE, which returns no rows.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            else -> {
                val it = p0 as List<*>
                it.isNotEmpty()
            }
        }
    }
}
