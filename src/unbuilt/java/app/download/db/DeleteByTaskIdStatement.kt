package app.download.db

import app.functions.ArgFunction1
import storage.sql.SqlConnection

/**
 * Deletes every media_info row with the bound taskId. No match is not an error.
 */
class DeleteByTaskIdStatement(private val taskId: Long) : ArgFunction1 {

    override fun invoke(connection: Any?) {
        // Any argument other than a SqlConnection throws ClassCastException.
        val sqlConnection = connection as SqlConnection
        sqlConnection.prepare("DELETE from media_info WHERE  taskId=?").use { _statement ->
            _statement.bindLong(index = 1, value = taskId)
            _statement.step()
        }
    }
}
