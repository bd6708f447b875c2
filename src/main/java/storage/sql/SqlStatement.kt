/*
 * Prepared statement API: bind parameters, step through rows, reset for reuse, and read typed
 * column values and names.
 */
package storage.sql

internal interface SqlStatement : AutoCloseable {

    fun bindLong(index: Int, value: Long)
    fun bindText(index: Int, value: String)
    fun bindDouble(index: Int, value: Double)
    fun bindNull(index: Int)

    fun step(): Boolean

    fun reset()

    fun getColumnCount(): Int
    fun getColumnName(index: Int): String

    fun isNull(index: Int): Boolean
    fun getLong(index: Int): Long
    fun getText(index: Int): String?
    fun getDouble(index: Int): Double

    /**
     * Any non-zero long in column 0 counts as true, e.g. 5 gives true and 0 gives false.
     */
    fun readFlag(): Boolean = getLong(0) != 0L
}
