/*
 * Opens every connection on openHelper's writable database, ignoring fileName; openHelper must be
 * set first.
 */
package app.sqlite

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import androidx.sqlite.db.SupportSQLiteOpenHelper

class SupportDriver(
    var openHelper: SupportSQLiteOpenHelper?=null
):SQLiteDriver{
    override fun open(fileName: String): SQLiteConnection {
        return SqliteConnection(openHelper!!.writableDatabase)
    }
}
