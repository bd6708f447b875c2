/*
 * Tells Room how to create, drop, open and validate a schema-version-7 database holding
 * web_history, search_record and delete_web_history. createAllTables and onValidateSchema must
 * describe identical columns: a fresh install runs the first, and Room calls the second to check
 * the live tables after opening or migrating. onValidateSchema compares each expected TableInfo
 * with what it reads from the connection and returns a failure for the first mismatched table.
 * dropAllTables removes only the three entity tables.
 */
package app.db.history

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase_Impl

public class MediaInfoOpenDelegate(
  val database: MediaInfoDatabase_Impl,
) : RoomOpenDelegate(7, "776b92ba957551de353481879879461b", "406eaaed5b927536605ddd142d001946") {
  public override fun createAllTables(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `web_history` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconLocalPath` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `search_record` (`text` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`text`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `delete_web_history` (`url` TEXT NOT NULL, `deleteTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // The hash written here is the same string passed as the first hash to the super constructor,
    // so the next open finds a matching identity.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '776b92ba957551de353481879879461b')")
  }

  public override fun dropAllTables(connection: SQLiteConnection) {
    // IF EXISTS lets this run on a database where some of these tables were never created.
    connection.execSQL("DROP TABLE IF EXISTS `web_history`")
    connection.execSQL("DROP TABLE IF EXISTS `search_record`")
    connection.execSQL("DROP TABLE IF EXISTS `delete_web_history`")
  }

  public override fun onCreate(connection: SQLiteConnection) {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    // RoomDatabase.internalInitInvalidationTracker is protected; this is the call it makes.
    @Suppress("INVISIBLE_REFERENCE") database.invalidationTracker.internalInit(connection)
  }

  public override fun onPreMigrate(connection: SQLiteConnection) {
    // Clears any FTS sync triggers before migrations change tables.
    dropFtsSyncTriggers(connection)
  }

  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsWebHistory: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
    // The fourth argument is the primary-key position: 1 marks the key column and 0 marks a column
    // outside the key. The third argument marks the column NOT NULL.
    _columnsWebHistory.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
    _columnsWebHistory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
    _columnsWebHistory.put("iconLocalPath", TableInfo.Column("iconLocalPath", "TEXT", true, 0, null, 1))
    _columnsWebHistory.put("createTimeMillis", TableInfo.Column("createTimeMillis", "INTEGER", true, 0,
        null, 1))
    val _foreignKeysWebHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
    val _indicesWebHistory: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
    val _infoWebHistory: TableInfo = TableInfo("web_history", _columnsWebHistory,
        _foreignKeysWebHistory, _indicesWebHistory)
    val _existingWebHistory: TableInfo = TableInfo.Companion.read(connection, "web_history")
    // A mismatch yields a message naming the table and entity class, followed by the expected and
    // found table descriptions.
    if (!_infoWebHistory.equals(_existingWebHistory)) {
      return RoomOpenDelegate.ValidationResult(false,
          """
              |web_history(com.zalsabex.android.mediaprovider.db.WebHistoryBean).
              | Expected:
              |""".trimMargin() + _infoWebHistory + """
              |
              | Found:
              |""".trimMargin() + _existingWebHistory)
    }
    val _columnsSearchRecord: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
    _columnsSearchRecord.put("text", TableInfo.Column("text", "TEXT", true, 1, null, 1))
    _columnsSearchRecord.put("createTimeMillis", TableInfo.Column("createTimeMillis", "INTEGER", true, 0,
        null, 1))
    val _foreignKeysSearchRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
    val _indicesSearchRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
    val _infoSearchRecord: TableInfo = TableInfo("search_record", _columnsSearchRecord,
        _foreignKeysSearchRecord, _indicesSearchRecord)
    val _existingSearchRecord: TableInfo = TableInfo.Companion.read(connection, "search_record")
    // The check stops at the first failing table, so search_record is compared only after
    // web_history has matched.
    if (!_infoSearchRecord.equals(_existingSearchRecord)) {
      return RoomOpenDelegate.ValidationResult(false,
          """
              |search_record(com.zalsabex.android.mediaprovider.db.SearchRecord).
              | Expected:
              |""".trimMargin() + _infoSearchRecord + """
              |
              | Found:
              |""".trimMargin() + _existingSearchRecord)
    }
    val _columnsDeleteWebHistory: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
    _columnsDeleteWebHistory.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
    _columnsDeleteWebHistory.put("deleteTimeMillis", TableInfo.Column("deleteTimeMillis", "INTEGER", true,
        0, null, 1))
    val _foreignKeysDeleteWebHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
    val _indicesDeleteWebHistory: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
    val _infoDeleteWebHistory: TableInfo = TableInfo("delete_web_history",
        _columnsDeleteWebHistory, _foreignKeysDeleteWebHistory, _indicesDeleteWebHistory)
    val _existingDeleteWebHistory: TableInfo = TableInfo.Companion.read(connection,
        "delete_web_history")
    if (!_infoDeleteWebHistory.equals(_existingDeleteWebHistory)) {
      return RoomOpenDelegate.ValidationResult(false,
          """
              |delete_web_history(com.zalsabex.android.mediaprovider.db.DeleteWebHistoryBean).
              | Expected:
              |""".trimMargin() + _infoDeleteWebHistory + """
              |
              | Found:
              |""".trimMargin() + _existingDeleteWebHistory)
    }
    // Validation succeeds only when all three tables match exactly.
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
