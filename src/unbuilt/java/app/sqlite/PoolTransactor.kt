package app.sqlite

import S1.b_2
import a2.c_2
import androidx.room.I_2
import java.io.IOException

class PoolTransactor(val connectionPool: SupportDriver): b_2 {
    /**
     * Every block, read-only or not, runs on the writable database through a new SqliteConnection.
     * A null openHelper, or one that is not a c_2, throws here.
     */
    override suspend fun <R> S(
        isReadOnly: Boolean,
        block: suspend I_2.() -> R
    ): R {
        val openHelper = connectionPool.openHelper as c_2
        val name = openHelper.databaseName
        val db=openHelper.writableDatabase
        var connection = db
        return block.invoke(ConnectionTransactor(SqliteConnection(connection)))
    }

    @Throws(IOException::class)
    override fun close(){
        return (connectionPool.openHelper as c_2).close()
    }
}
