/*
 * Implements WebHistoryDao on a RoomDatabase by running each operation through performBlocking,
 * which supplies a SQLiteConnection to the block. Writes (insert, delete, clearAll) run as
 * non-read-only and inside a transaction; reads (getAll, findByUrl) run read-only without one. The
 * two adapters hold the SQL and the binding for inserts and deletes, while findByUrl and clearAll
 * hand their work to DispatchLambda and WebHistoryMiscLambda.
 */
package app.db.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

class WebHistoryDaoImpl(
    private val database: RoomDatabase,
) : WebHistoryDao {
    val insertionAdapter: EntityInsertAdapter<WebHistoryBean>

    private val deletionAdapter: EntityDeleteOrUpdateAdapter<WebHistoryBean>

    init {
        // INSERT OR REPLACE: inserting a url that already exists replaces the old row, so
        // revisiting a page with a later createTimeMillis moves it to the top of getAll.
        this.insertionAdapter = object : EntityInsertAdapter<WebHistoryBean>() {
            override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `web_history` (`url`,`title`,`iconLocalPath`,`createTimeMillis`) VALUES (?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: WebHistoryBean) {
                statement.bindText(1, entity.url)
                statement.bindText(2, entity.title)
                statement.bindText(3, entity.iconLocalPath)
                statement.bindLong(4, entity.createTimeMillis)
            }
        }
        // Deletion matches on url alone; the title, icon path and time of the passed bean are
        // ignored.
        this.deletionAdapter = object : EntityDeleteOrUpdateAdapter<WebHistoryBean>() {
            override fun createQuery(): String = "DELETE FROM `web_history` WHERE `url` = ?"

            override fun bind(statement: SQLiteStatement, entity: WebHistoryBean) {
                statement.bindText(1, entity.url)
            }
        }
    }

    override fun insert(info: WebHistoryBean): Unit = performBlocking(this@WebHistoryDaoImpl.database,
        false, true) { _connection ->
        insertionAdapter.insert(_connection, info)
    }

    override fun delete(info: WebHistoryBean): Unit = performBlocking(database,
        false, true) { _connection ->
        deletionAdapter.handle(_connection, info)
    }

    override fun getAll(): List<WebHistoryBean> = performBlocking(
        this@WebHistoryDaoImpl.database, true, false) { _connection ->
        val _sql: String = "SELECT * from web_history ORDER BY createTimeMillis DESC"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfIconLocalPath: Int = getColumnIndexOrThrow(_stmt, "iconLocalPath")
            val _columnIndexOfCreateTimeMillis: Int = getColumnIndexOrThrow(_stmt,
                "createTimeMillis")
            val _result: MutableList<WebHistoryBean> =
                ArrayList<WebHistoryBean>()
            // Each step() advances to the next row until none remain; the statement is closed in
            // finally even if reading throws.
            while (_stmt.step()) {
                val _item: WebHistoryBean
                val _tmpUrl: String
                _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpIconLocalPath: String
                _tmpIconLocalPath = _stmt.getText(_columnIndexOfIconLocalPath)
                val _tmpCreateTimeMillis: Long
                _tmpCreateTimeMillis = _stmt.getLong(_columnIndexOfCreateTimeMillis)
                _item =
                    WebHistoryBean(_tmpUrl, _tmpTitle, _tmpIconLocalPath, _tmpCreateTimeMillis)
                _result.add(_item)
            }
            return@performBlocking _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * The shared lambda with id 0 runs the single-row url lookup on the read-only connection; its
     * Any? result is cast back to WebHistoryBean?.
     */
    override fun findByUrl(url: String): WebHistoryBean? = performBlocking(
        this@WebHistoryDaoImpl.database,
        true, false, DispatchLambda(url, 0)) as WebHistoryBean?

    override fun clearAll() {
        performBlocking(database, false, true,
            WebHistoryMiscLambda(0))
    }
}
