package app.download.db

import app.functions.ArgFunction1
import storage.sql.SqlConnection

/**
 * Writes through database.insertAdapter on the given connection. Any argument other than a
 * SqlConnection throws ClassCastException.
 */
class InsertMediaInfo(private val database: MediaInfoDao2,private val mediaInfo:MediaInfo) : ArgFunction1 {

    override fun invoke(connection: Any?) {
        val sqlConnection = connection as SqlConnection
        database.insertAdapter.insert(sqlConnection,mediaInfo)
    }

}
