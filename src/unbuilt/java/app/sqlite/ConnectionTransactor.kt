/*
 * Runs Room transactions and prepared statements against one SqliteConnection's
 * SupportSQLiteDatabase. withTransaction delegates to runTransaction, which hands block a
 * ConnectionScope; the scope's rawConnection and usePrepared route back to the outer transactor,
 * so statements inside a transaction run on the same database. usePrepared closes each prepared
 * statement after its block through use.
 */
package app.sqlite

import androidx.room.TransactionScope
import androidx.room.Transactor
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class ConnectionTransactor(val connection: SqliteConnection):Transactor,RawConnectionAccessor{
    inner class ConnectionScope<T>:TransactionScope<T>,RawConnectionAccessor {
        override val rawConnection: SQLiteConnection get() {
            return this@ConnectionTransactor.connection
        }

        override suspend fun <R> usePrepared(
            sql: String,
            block: (SQLiteStatement) -> R
        ): R {
            return this@ConnectionTransactor.usePrepared(sql, block)
        }

    }

    override suspend fun <R> withTransaction(
        type: Transactor.SQLiteTransactionType,
        block: suspend TransactionScope<R>.() -> R
    ): R {
        return this.runTransaction(type,block)
    }

    override val rawConnection: SQLiteConnection get() {
        return connection
    }

    override suspend fun <R> usePrepared(sql: String, block: (SQLiteStatement) -> R): R {
        return connection.prepare(sql).use(block)
    }

    /**
     * Reports the database's own transaction state; no nesting is tracked here.
     */
    override suspend fun inTransaction(): Boolean {
        return connection.database.inTransaction()
    }

    /**
     * The begin call depends on type. setTransactionSuccessful() runs only if block returns normally, while endTransaction() always
     * runs in finally, even when block throws.
     */
    suspend fun<R>runTransaction(type: Transactor.SQLiteTransactionType, block: suspend TransactionScope<R>.() -> R):R{
        connection.database.apply {
            inTransaction()
            // Each type begins exactly one transaction before the try, so the finally below always
            // has one to end.
            when (type) {
                Transactor.SQLiteTransactionType.DEFERRED ->
                    beginTransactionReadOnly()
                Transactor.SQLiteTransactionType.IMMEDIATE ->
                    beginTransactionNonExclusive()
                Transactor.SQLiteTransactionType.EXCLUSIVE ->
                    beginTransaction()
            }
            try {
                val result = block.invoke(ConnectionScope<R>())
                // Without this mark, endTransaction rolls the work back, which is what happens
                // when block throws.
                setTransactionSuccessful()
                return result
            } finally {
                endTransaction()
                if (!inTransaction()) {
                    this@ConnectionTransactor.javaClass
                }
            }
        }
    }


}
