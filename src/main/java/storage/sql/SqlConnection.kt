/*
 * Compiles SQL text into SqlStatement objects and can be closed as an AutoCloseable.
 */
package storage.sql

internal interface SqlConnection : AutoCloseable {

    fun prepare(sql: String): SqlStatement
}
