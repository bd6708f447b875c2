package app.sqlite

import androidx.room.Transactor
import androidx.room.coroutines.ConnectionPool
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.IOException

class PoolTransactor(val connectionPool: SupportDriver): ConnectionPool {
    /**
     * Every block, read-only or not, runs on the writable database through a new SqliteConnection.
     * A null openHelper, or one that is not a SupportSQLiteOpenHelper, throws here.
     */
    override suspend fun <R> useConnection(
        isReadOnly: Boolean,
        block: suspend Transactor.() -> R
    ): R {
        val openHelper = connectionPool.openHelper as SupportSQLiteOpenHelper
        val name = openHelper.databaseName
        val db=openHelper.writableDatabase
        var connection = db
        return block.invoke(ConnectionTransactor(SqliteConnection(connection)))
    }

    @Throws(IOException::class)
    override fun close(){
        return (connectionPool.openHelper as SupportSQLiteOpenHelper).close()
    }
}
