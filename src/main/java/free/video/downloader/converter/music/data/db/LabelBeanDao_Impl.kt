/*
 * Maps LabelData objects to and from rows of the label_bean table. Three statement adapters, built
 * once in init, bind an entity's fields to the positional parameters of an insert-or-replace, a
 * delete by id and an update by id. Each public write method runs one of these adapters inside a
 * blocking write transaction on the shared RoomDatabase. getAll reads every row back, newest
 * createTime first, rebuilding each LabelData from column indexes resolved once per query. The
 * nullable columns iconUrl and crateLabelId travel as SQL NULL, and the Boolean selected travels
 * as the integer 0 or 1.
 */
package free.video.downloader.converter.music.data.db

import free.video.downloader.converter.music.data.LabelData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class LabelBeanDao_Impl(
  __db: RoomDatabase,
) : LabelBeanDao {
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so inserting a LabelData whose id already exists overwrites that row
   * instead of failing.
   */
  private val __insertAdapterOfLabelData: EntityInsertAdapter<LabelData>

  private val __deleteAdapterOfLabelData: EntityDeleteOrUpdateAdapter<LabelData>

  private val __updateAdapterOfLabelData: EntityDeleteOrUpdateAdapter<LabelData>
  init {
    this.__db = __db
    this.__insertAdapterOfLabelData = object : EntityInsertAdapter<LabelData>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `label_bean` (`id`,`iconUrl`,`title`,`url`,`selected`,`createTime`,`operateTime`,`crateLabelId`) VALUES (?,?,?,?,?,?,?,?)"

      // Parameter positions follow the column list in createQuery, so reordering one side without
      // the other would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: LabelData) {
        statement.bindText(1, entity.id)
        val _tmpIconUrl: String? = entity.iconUrl
        if (_tmpIconUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpIconUrl)
        }
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.url)
        // SQLite has no Boolean type, so selected is stored as 1 for true and 0 for false; getAll
        // reads any nonzero value back as true.
        val _tmp: Int = if (entity.selected) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.createTime)
        statement.bindLong(7, entity.operateTime)
        val _tmpCrateLabelId: String? = entity.crateLabelId
        if (_tmpCrateLabelId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCrateLabelId)
        }
      }
    }
    // Only the primary key is bound, so rows are matched by id alone and the entity's other fields
    // play no part in the delete.
    this.__deleteAdapterOfLabelData = object : EntityDeleteOrUpdateAdapter<LabelData>() {
      protected override fun createQuery(): String =
          "DELETE FROM `label_bean` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LabelData) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfLabelData = object : EntityDeleteOrUpdateAdapter<LabelData>() {
      // With OR ABORT, a constraint violation stops the statement and throws rather than replacing
      // or skipping the conflicting row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `label_bean` SET `id` = ?,`iconUrl` = ?,`title` = ?,`url` = ?,`selected` = ?,`createTime` = ?,`operateTime` = ?,`crateLabelId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LabelData) {
        statement.bindText(1, entity.id)
        val _tmpIconUrl: String? = entity.iconUrl
        if (_tmpIconUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpIconUrl)
        }
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.url)
        val _tmp: Int = if (entity.selected) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.createTime)
        statement.bindLong(7, entity.operateTime)
        val _tmpCrateLabelId: String? = entity.crateLabelId
        if (_tmpCrateLabelId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCrateLabelId)
        }
        // The ninth parameter is the WHERE key. Because position 1 also receives entity.id, the
        // row keeps its id, and an entity with no matching row changes nothing.
        statement.bindText(9, entity.id)
      }
    }
  }

  public override fun insert(info: LabelData): Unit {
    // Read-only false with transaction true runs the insert as a write inside a transaction, and
    // the calling thread blocks until it completes.
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfLabelData.insert(_connection, info)
    }
  }

  public override fun update(info: LabelData): Unit = performBlocking(__db, false, true) {
      _connection: SQLiteConnection ->
    __updateAdapterOfLabelData.handle(_connection, info)
  }

  /**
   * The whole list is written inside one transaction, so an exception partway through ends it
   * without committing the rows this call already inserted.
   */
  public override fun insert(mediaDataList: List<LabelData>): Unit {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      __insertAdapterOfLabelData.insert(_connection, mediaDataList)
    }
  }

  public override fun delete(info: LabelData): Unit = performBlocking(__db, false, true) {
      _connection: SQLiteConnection ->
    __deleteAdapterOfLabelData.handle(_connection, info)
  }

  /**
   * Each element of the set is deleted by its id within a single transaction, and an empty set
   * deletes nothing.
   */
  public override fun delete(list: HashSet<LabelData>): Unit = performBlocking(__db, false, true) {
      _connection: SQLiteConnection ->
    __deleteAdapterOfLabelData.handleMultiple(_connection, list)
  }

  public override fun getAll(): List<LabelData> {
    val _sql: String = "SELECT * from label_bean order by createTime desc"
    // Read-only true without a transaction, because this query only reads.
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once before the loop, and a missing column throws instead
        // of reading from a wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfOperateTime: Int = getColumnIndexOrThrow(_stmt, "operateTime")
        val _columnIndexOfCrateLabelId: Int = getColumnIndexOrThrow(_stmt, "crateLabelId")
        val _result: MutableList<LabelData> = mutableListOf()
        while (_stmt.step()) {
          val _item: LabelData
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpIconUrl: String?
          if (_stmt.isNull(_columnIndexOfIconUrl)) {
            _tmpIconUrl = null
          } else {
            _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          }
          val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
          val _tmpUrl: String = _stmt.getText(_columnIndexOfUrl)
          val _tmpSelected: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp != 0
          val _tmpCreateTime: Long = _stmt.getLong(_columnIndexOfCreateTime)
          // The constructor takes six values, so operateTime and crateLabelId are assigned on the
          // new object afterwards.
          _item = LabelData(_tmpId, _tmpIconUrl, _tmpTitle, _tmpUrl, _tmpSelected, _tmpCreateTime)
          _item.operateTime = _stmt.getLong(_columnIndexOfOperateTime)
          if (_stmt.isNull(_columnIndexOfCrateLabelId)) {
            _item.crateLabelId = null
          } else {
            _item.crateLabelId = _stmt.getText(_columnIndexOfCrateLabelId)
          }
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block releases the prepared statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are required, because every field is text, a long or a Boolean stored as
     * 0 or 1.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
