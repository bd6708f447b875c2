/*
 * Writes StatusSaveRecord rows into save_record through Room. insert runs a blocking database call
 * and hands the connection it receives to a private adapter. The adapter prepares the INSERT
 * statement and binds the record's three fields in column order.
 */
package status.savedb

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress")
class SaveRecordDaoImpl(
    private val database: RoomDatabase,
) : SaveRecordDao {
    private val insertionAdapter = SaveRecordInsertAdapter()

    /**
     * Hands the database and the flags false and true to performBlocking, then inserts on
     * the connection it provides.
     */
    override fun insert(saveRecord: StatusSaveRecord): Unit = performBlocking(database, false, true) { connection ->
        insertionAdapter.insert(connection, saveRecord)
    }

    private class SaveRecordInsertAdapter : EntityInsertAdapter<StatusSaveRecord>() {
        /**
         * OR IGNORE leaves the stored row unchanged when a record with the same fileName already
         * exists, because fileName is the table's primary key.
         */
        override fun createQuery(): String = "INSERT OR IGNORE INTO `save_record` (`fileName`,`savedUri`,`waApp`) VALUES (?,?,?)"

        /**
         * Bind indexes are 1-based and must follow the column order in createQuery: fileName,
         * savedUri, waApp.
         */
        override fun bind(statement: SQLiteStatement, entity: StatusSaveRecord) {
            statement.bindText(1, entity.fileName)
            statement.bindText(2, entity.savedUri)
            statement.bindText(3, entity.waApp)
        }
    }
}
