/*
 * Deletes the media_info rows whose taskId equals the id given at construction, using the
 * SQLiteConnection passed to invoke; if no row matches, nothing is deleted.
 */
package app.download.db

import androidx.sqlite.SQLiteConnection

class DeleteByTaskIdStatement(private val taskId: Long) : (Any?) -> Any? {

    override fun invoke(connection: Any?) {
        // Any argument other than a SQLiteConnection throws ClassCastException.
        val sqlConnection = connection as SQLiteConnection
        sqlConnection.prepare("DELETE from media_info WHERE  taskId=?").use { _statement ->
            _statement.bindLong(index = 1, value = taskId)
            _statement.step()
        }
    }
}
