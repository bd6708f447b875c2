package app.download.db

import androidx.sqlite.SQLiteConnection

/**
 * Writes through database.__insertionAdapterOfMediaInfo on the given connection. Any argument other than a
 * SQLiteConnection throws ClassCastException.
 */
class InsertMediaInfo(private val database: MediaInfoDao2,private val mediaInfo:MediaInfo) : (Any?) -> Any? {

    override fun invoke(connection: Any?) {
        val sqlConnection = connection as SQLiteConnection
        database.__insertionAdapterOfMediaInfo.insert(sqlConnection,mediaInfo)
    }

}
