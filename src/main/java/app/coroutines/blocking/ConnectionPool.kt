/*
 * Closable pool lending a Transactor to a suspend block, read-only or writable.
 */
package app.coroutines.blocking

import androidx.room.Transactor

interface ConnectionPool : AutoCloseable {

    class ConnectionException : Throwable()
    suspend fun <R> withConnection(readOnly: Boolean, block: suspend (Transactor) -> R): R
}
